/*
 * Shows the progress of audio downloads as a list, with buttons to go home, go back, clear
 * finished tasks and ask for failed downloads to be retried. onCreate inflates the view binding,
 * and init then wires the list adapter and click listeners before it starts observing the download
 * manager's task flow. Each emission of that flow sets the "completed / total" header, shows the
 * retry button only while a task is in error, and switches between the empty message and the list.
 * Home and retry are sent as broadcasts, while clearing goes straight to the shared download
 * manager.
 */
package com.renmeren.roseqobuz.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.databinding.ActivityDownloadStateBinding
import com.renmeren.roseqobuz.manager.AudioDownloadManager
import com.renmeren.roseqobuz.manager.DownloadState
import com.renmeren.roseqobuz.ui.adapter.DownloadStateAdapter
import com.renmeren.roseqobuz.utils.Utils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DownloadStateActivity : BaseActivity() {
    private lateinit var binding: ActivityDownloadStateBinding
    private lateinit var downloadAdapter: DownloadStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadStateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * This reads binding, so it has to run after onCreate has assigned it, or the lateinit
     * property throws.
     */
    override fun init() {
        downloadAdapter = DownloadStateAdapter()
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(this@DownloadStateActivity)
            adapter = downloadAdapter
            // Removing the item animator lets rows redraw in place without change animations when
            // the list is resubmitted on every progress update.
            itemAnimator = null
        }

        binding.ivHome.setOnClickListener {
            // The home command travels as a string extra on the service action, not as its own
            // action.
            val intent = Intent("com.renmeren.common.ACTION_ROSE_SERVICE")
            intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT")
            sendBroadcast(intent)
        }
        binding.incBackBar.llBack.setOnClickListener {
            finish()
        }

        binding.ivDelete.setOnClickListener {
            // The toast is shown right after the call, whether or not any finished task was
            // actually removed.
            AudioDownloadManager.getInstance(this).clearFinishedTasks()
            Utils.showToast(
                    mContext,
                    R.string.downloaded_track_removed
            )
        }

        binding.ivRetry.setOnClickListener {
            mContext.sendBroadcast(
                Intent().setAction("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_RETRY")
            )
        }

        // Start observing download tasks from AudioDownloadManager
        observeDownloadTasks()
    }

    /**
     * Observe download tasks from AudioDownloadManager
     */
    private fun observeDownloadTasks() {
        val downloadManager = AudioDownloadManager.getInstance(this)

        // lifecycleScope cancels this collection when the activity is destroyed, so the binding is
        // never touched after that.
        lifecycleScope.launch {
            // collectLatest cancels the block still running for an older emission, so only the
            // newest task list reaches the views.
            downloadManager.downloadTasks.collectLatest { tasks ->
                val totalCount = tasks.size
                val completedCount = tasks.count { it.state == DownloadState.FINISHED }
                val hasError = tasks.any { it.state == DownloadState.ERROR }

                // For example, five tasks with three in FINISHED give "(3 / 5)", and an empty list
                // gives "(0 / 0)".
                binding.tvSubHeader.text = "($completedCount / $totalCount)"
                if (hasError) {
                    binding.ivRetry.visibility = View.VISIBLE
                } else {
                    binding.ivRetry.visibility = View.GONE
                }

                if (tasks.isEmpty()) {
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.rvList.visibility = View.GONE
                } else {
                    binding.tvEmpty.visibility = View.GONE
                    binding.rvList.visibility = View.VISIBLE
                    // toList gives the adapter a new list instance on each emission; on an empty
                    // emission the adapter keeps its old items, but the list is hidden.
                    downloadAdapter.submitList(tasks.toList())
                }
            }
        }
    }
}
