/*
 * Shows an artist's biography for the QobuzArtist passed in the intent. init fills the header,
 * thumbnail and blurred background from that artist at once, then fetches the artist's info
 * asynchronously and writes its biography, with HTML stripped, into mTvContent. init reads views
 * from the layout that onCreate sets. The home button broadcasts the home command to the ROSE
 * service.
 */
package com.renmeren.roseqobuz.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.view.ThumbnailView
import com.renmeren.roseqobuz.utils.KtUtils

import retrofit2.Call
import retrofit2.Response

/**
 * An artist's biography page: picture, name and the biography text from artist/get. Extra
 * "qobuz_data" is the QobuzArtist (required).
 */
class QobuzBioActivity : BaseActivity() {
    private var mTvContent: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_bio)
    }

    override fun init() {
        // With no artist extra the activity finishes before touching any view; finish() returns
        // Unit, so the return type still fits.
        val artist = intent.getParcelableExtra<QobuzArtist>("qobuz_data") ?: return finish()

        findViewById<TextView>(R.id.tv_header).text = getString(R.string.bio)
        findViewById<TextView>(R.id.tv_sub_header).text = artist.name
        mTvContent = findViewById(R.id.tv_content)

        // The large image is preferred, then picture; when both are null the thumbnail gets null
        // and the background load is skipped.
        val imageUrl = artist.image?.large ?: artist.picture
        findViewById<ThumbnailView>(R.id.cus_thumbnail).apply {
            visibleFavorite(View.GONE)
            loadImage(imageUrl)
        }
        if (imageUrl != null) {
            // Glide first shows the fragment_bg colour, then a preview at 0.2 of full size, then
            // the full image.
            Glide.with(this).load(imageUrl).placeholder(R.color.fragment_bg).thumbnail(0.2f)
                    .into(findViewById<ImageView>(R.id.iv_background_bg))
        }

        findViewById<View>(R.id.iv_home).setOnClickListener {
            val intent = Intent("com.renmeren.common.ACTION_ROSE_SERVICE")
            intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT")
            sendBroadcast(intent)
        }

        // The passed artist carries no biography (it is not parcelled), so it is fetched.
        val call = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
                .requestArtistInfo(KtUtils.getQobuzHeaderMap(), artist.id, "")
        QobuzServiceGenerator.request(call, mContext, QobuzServiceGenerator.RequestEvent(object : QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                // A null body gives a null info, so stripHtml receives null content.
                val info = networkResponse?.body() as QobuzArtist?
                mTvContent?.text = KtUtils.stripHtml(info?.biography?.content)
            }

            // On failure the content view keeps whatever the layout gave it.
            override fun onFailure(call: Call<*>?, throwable: Throwable?) {}

            override fun onTotalError(code: Int, message: String?) {}
        }))
    }
}
