/*
 * Shows download tasks as rows in a RecyclerView through a ListAdapter, which compares each newly
 * submitted list with the old one using TaskDiffCallback. Each row is bound from one DownloadTask,
 * turning its track, state and byte count into text. Rows are matched by track id and redrawn only
 * when the new task is not equal to the old one.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.manager.DownloadState
import com.renmeren.roseqobuz.manager.DownloadTask
import com.renmeren.roseqobuz.utils.KtUtils
import kotlin.math.log10
import kotlin.math.pow

class DownloadStateAdapter : ListAdapter<DownloadTask, DownloadStateAdapter.TaskViewHolder>(TaskDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_download_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = getItem(position)
        holder.bind(task)
    }


    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTrack: TextView = itemView.findViewById(R.id.tv_track)
        private val tvArtist: TextView = itemView.findViewById(R.id.tv_artist)
        private val tvRelease: TextView = itemView.findViewById(R.id.tv_release)
        private val tvState: TextView = itemView.findViewById(R.id.tv_state)
        private val tvSize: TextView = itemView.findViewById(R.id.tv_size)


        fun bind(task: DownloadTask) {
            tvTrack.text = "${task.track.track_number}. ${task.track.title}"
            tvArtist.text = KtUtils.getArtistNm(task.track)
            // A task whose track has no album shows "Unknown" as the release.
            tvRelease.text = "${task.track.album?.title ?: "Unknown"}"
            tvState.text = when (task.state) {
                DownloadState.PENDING -> "Pending"
                // Only the in-progress state shows the percentage, taken as it is from
                // task.progress.
                DownloadState.IN_PROGRESS -> "In progress(${task.progress}%)"
                DownloadState.FINISHED -> "Finished"
                DownloadState.ERROR -> "Error"
            }


            // A total of zero or less shows N/A, so formatFileSize's own "0 B" branch is never
            // reached from here.
            tvSize.text = if (task.totalBytes > 0) {
                formatFileSize(task.totalBytes)
            } else {
                "N/A"
            }
        }


        private fun formatFileSize(bytes: Long): String {
            if (bytes <= 0) return "0 B"
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // digitGroups is the whole part of log base 1024 of the size. For example, 1,572,864
            // bytes gives about 2.06, so 2, and the text becomes 1572864 / 1024² = "1.50 MB".
            val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
            return String.format("%.2f %s", bytes / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
        }
    }


    class TaskDiffCallback : DiffUtil.ItemCallback<DownloadTask>() {
        override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            // The track id decides which row an item is, so a task that changes state keeps its
            // row and is only rebound.
            return oldItem.track.id == newItem.track.id
        }

        override fun areContentsTheSame(
            oldItem: DownloadTask,
            newItem: DownloadTask
        ): Boolean {
            // Equality of the whole task decides whether a matched row needs rebinding.
            return oldItem == newItem
        }
    }
}
