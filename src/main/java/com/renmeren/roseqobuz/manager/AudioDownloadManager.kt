/*
 * Keeps a saved queue of track downloads in one app-wide instance, shows it as a StateFlow, and
 * downloads the queued tracks one at a time in the background. Tasks enter through
 * enqueueDownloads or retryAllErrorTasks. Both mark tasks PENDING, save the list as JSON and call
 * processQueue. That loop takes the first PENDING task, asks the API for a signed file URL,
 * fetches album covers, streams the audio to disk while reporting progress, then marks the task
 * FINISHED or ERROR. Every change replaces the whole list in _downloadTasks. On creation the saved
 * queue is reloaded, interrupted or failed tasks go back to PENDING, and the loop resumes.
 */
package com.renmeren.roseqobuz.manager

import android.content.Context
import android.os.StatFs
import android.util.Log
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzDownloadInfo
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.QobuzTrackFileUrlResponse
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request

class AudioDownloadManager private constructor(
    private val mContext: Context,
    private val coroutineScope: CoroutineScope
) {
    private val gson = Gson()
    private val httpClient = OkHttpClient()
    /**
     * True while a download loop coroutine is running; it is only read or written under this
     * object's lock, in processQueue and in the loop's PENDING lookup.
     */
    private var isDownloading = false

    /**
     * The whole task list is kept in this JSON file under KtUtils.AUDIO_DOWNLOAD_DATA_PATH; it is
     * read once at creation and rewritten in full by saveTasksToFile.
     */
    private val queueFileName = "qobuz_download_queue.json"

    /**
     * Tasks are matched by track.id everywhere, and each change builds a new list, so collectors
     * of downloadTasks see every version.
     */
    private val _downloadTasks = MutableStateFlow<List<DownloadTask>>(emptyList())
    val downloadTasks: StateFlow<List<DownloadTask>> = _downloadTasks.asStateFlow()

    companion object {
        @Volatile private var instance: AudioDownloadManager? = null
        // The first check reads the volatile field without locking, and the second check inside
        // the lock makes sure only one manager is built. SupervisorJob keeps one failed child
        // coroutine from cancelling the scope.
        fun getInstance(context: Context): AudioDownloadManager {
            return instance ?: synchronized(this) {
                val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
                instance ?: AudioDownloadManager(context.applicationContext, scope).also { instance = it }
            }
        }
    }

    init {
        loadAndRestoreTasks()
    }

    /**
     * A task can only be saved as IN_PROGRESS if the app stopped mid-download, so those tasks and
     * ERROR tasks go back to PENDING with progress 0. If the file is missing or cannot be parsed,
     * the list stays empty, and processQueue still runs.
     */
    private fun loadAndRestoreTasks() {
        val dir = File(KtUtils.AUDIO_DOWNLOAD_DATA_PATH)
        val file = File(dir, queueFileName)

        if (file.exists()) {
            try {
                val jsonString = file.readText()
                val listType = object : TypeToken<List<DownloadTask>>() {}.type
                val loadedTasks: List<DownloadTask> = gson.fromJson(jsonString, listType)
                val restoredTasks = loadedTasks.map { task ->
                    if (task.state == DownloadState.IN_PROGRESS || task.state == DownloadState.ERROR) {
                        task.copy(state = DownloadState.PENDING, progress = 0)
                    } else {
                        task
                    }
                }
                _downloadTasks.value = restoredTasks
                // Writes the reset states back so the file matches memory before the loop starts.
                saveTasksToFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        processQueue()
    }

    /**
     * Failures are only printed, so memory and file can differ until the next successful save.
     */
    private fun saveTasksToFile() {
        try {
            val jsonString = gson.toJson(_downloadTasks.value)
            val dir = File(KtUtils.AUDIO_DOWNLOAD_DATA_PATH)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, queueFileName)
            file.writeText(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Persists right away, so the size reported by getDownloadInfo survives a restart.
     */
    private fun updateTaskTotalBytes(trackId: Int, totalBytes: Long) {
        _downloadTasks.update { currentList ->
            currentList.map { task ->
                if (task.track.id == trackId) task.copy(totalBytes = totalBytes) else task
            }
        }
        saveTasksToFile()
    }

    /**
     * Returns the number of new tracks added plus ERROR tasks revived; tracks already listed in
     * any other state are neither added nor counted. Example: ids {1,2,3} with 1 FINISHED and 2
     * ERROR revives 2, adds 3 and returns 2. When the result is 0, nothing is saved and the queue
     * is not started.
     */
    fun enqueueDownloads(tracks: ArrayList<QobuzTrack>, saveDirectoryPath: String): Int {
        val requestedIds = tracks.map { it.id }.toSet()
        var revivedCount = 0

        _downloadTasks.update { currentList ->
            // update may run this again when the list changed meanwhile, so the count starts over.
            revivedCount = 0
            currentList.map { task ->
                if (requestedIds.contains(task.track.id) && task.state == DownloadState.ERROR) {
                    revivedCount++
                    task.copy(state = DownloadState.PENDING, progress = 0)
                } else {
                    task
                }
            }
        }

        // 파일 경로 계산: 아티스트/앨범 폴더와 파일명(.flac) 정의
        val newDownloads = tracks.filter { newTrack ->
            _downloadTasks.value.none { it.track.id == newTrack.id }
        }.map { track ->
            val artistName = KtUtils.getAlbumArtistNm(track.album).replace(Regex("[\\\\/:*?\"<>|]"), "_")
            // Characters not allowed in file names (\ / : * ? " < > |) become "_" in artist, album
            // and title, so "AC/DC" gives "AC_DC". The .flac ending is provisional, and
            // executeDownload may change it once the mime type is known.
            val safeAlbumTitle = (track.album?.title ?: "Unknown Album").replace(Regex("[\\\\/:*?\"<>|]"), "_")
            val safeTitle = (track.title ?: "Track_${track.id}").replace(Regex("[\\\\/:*?\"<>|]"), "_")
            // The track number goes into the file name as is, without replacement.
            val safeTrackNumber = track.track_number

            // 앨범 폴더 경로 (예: .../Artist/Album)
            val albumFolderPath = "$saveDirectoryPath/$artistName/$safeAlbumTitle"

            // 파일명 (예: 1. Something.flac)
            val trackFileName = "$safeTrackNumber. $safeTitle.flac"
            val filePath = "$albumFolderPath/$trackFileName"

            DownloadTask(
                track = track,
                filePath = filePath,
            )
        }

        val totalAddedOrRevived = newDownloads.size + revivedCount
        if (totalAddedOrRevived > 0) {
            if (newDownloads.isNotEmpty()) {
                _downloadTasks.update { currentList ->
                    currentList + newDownloads
                }
            }
            saveTasksToFile()
            processQueue()
        }

        return totalAddedOrRevived
    }

    /**
     * Saves only when progress is 0 or 100 or the state is ERROR. That covers the loop's start,
     * FINISHED and ERROR calls, while per-percent changes go through updateTaskProgress and are
     * never written to disk.
     */
    private fun updateTaskState(trackId: Int, newState: DownloadState, progress: Int) {
        _downloadTasks.update { currentList ->
            currentList.map { task ->
                if (task.track.id == trackId) task.copy(state = newState, progress = progress) else task
            }
        }
        if (progress == 0 || progress == 100 || newState == DownloadState.ERROR) {
            saveTasksToFile()
        }
    }

    @Synchronized
    private fun processQueue() {
        // Keeps a single download loop running, so tasks never download in parallel. The flag is
        // set here and cleared with the last look for a PENDING task, both under this object's
        // lock, so a task queued while the loop ends starts a new loop.
        if (isDownloading) return
        isDownloading = true

        // Network and file work block this IO coroutine, so tasks run strictly in order.
        coroutineScope.launch(Dispatchers.IO) {
            while (true) {
                // Taking the next task and clearing the flag under the same lock as processQueue's
                // check means no enqueue can fall between them unseen.
                val nextTask = synchronized(this@AudioDownloadManager) {
                    _downloadTasks.value.firstOrNull { it.state == DownloadState.PENDING }.also { if (it == null) isDownloading = false }
                }
                if (nextTask == null) {
                    break
                }

                // Marking the task IN_PROGRESS and saving first means a restart during the
                // download resets it to PENDING.
                updateTaskState(nextTask.track.id, DownloadState.IN_PROGRESS, 0)
                val isSuccess = executeDownload(nextTask)
                val finalState = if (isSuccess) DownloadState.FINISHED else DownloadState.ERROR
                updateTaskState(nextTask.track.id, finalState, if (isSuccess) 100 else 0)
            }
        }
    }

    private suspend fun fetchDownloadUrlResponseFromApi(track: QobuzTrack): QobuzTrackFileUrlResponse? {
        return try {
            val api = QobuzServiceGenerator.createServiceNoToken(QobuzAPI.Client::class.java)
            val header = KtUtils.getQobuzHeaderMap()
            val intent = "download"
            // 앨범의 포맷 목록이 있으면 앨범 기준, 없으면 트랙 기준으로 첫 번째 포맷 사용
            val targetFormatId = if (track.album?.downloadable_format_ids != null) {
                track.album?.downloadable_format_ids?.firstOrNull()?.toString() ?: KtUtils.stringFormat
            } else {
                track.downloadable_format_ids?.firstOrNull()?.toString() ?: KtUtils.stringFormat
            }

            // The timestamp is in seconds, and the same string is sent with the request and built
            // into the signature.
            val request_ts = (System.currentTimeMillis() / 1000).toString()
            val request_sig = getRequestSig(targetFormatId, intent, track, request_ts)

            val response = api.requestGetTrackFileUrl(header, track.id.toString(), intent, targetFormatId, request_ts, request_sig)
            // Any non-success response or exception gives null, which executeDownload treats as a
            // failed task.
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun executeDownload(task: DownloadTask): Boolean {
        val urlResponse = fetchDownloadUrlResponseFromApi(task.track)
        val downloadUrl = urlResponse?.url

        if (downloadUrl.isNullOrEmpty()) return false

        val mimeType: String = urlResponse?.mime_type ?: ""
        // Substrings are checked in this order; "audio/mpeg" gives .mp3, and anything unmatched,
        // including an empty type, keeps .flac.
        val ext = when {
            mimeType.contains("dsf") || mimeType.contains("dsd") -> ".dsf"
            mimeType.contains("mpeg") -> ".mp3"
            mimeType.contains("wav") -> ".wav"
            mimeType.contains("alac") -> ".m4a"
            else -> ".flac"
        }

        // Example: "3. Song.flac" with a mime type containing "wav" becomes "3. Song.wav". The
        // local task, used below, and the list entry are both changed; the file picks it up at the
        // next save.
        if (task.filePath.endsWith(".flac") && ext != ".flac") {
            task.filePath = task.filePath.substringBeforeLast(".flac") + ext
            _downloadTasks.update { currentList ->
                currentList.map { if (it.track.id == task.track.id) it.copy(filePath = task.filePath) else it }
            }
        }

        val request = Request.Builder().url(downloadUrl).build()
        val targetFile = File(task.filePath)

        val targetFolder = targetFile.parentFile
        // Covers are fetched synchronously into the album folder before the audio, and existing
        // cover files are left alone.
        targetFolder?.let { folder ->
            if (!folder.exists()) folder.mkdirs()

            // 앨범 커버 다운로드
            downloadAlbumCovers(task.track, folder)
        }
        // Removes any leftover file so the new stream starts from an empty file.
        if (targetFile.exists()) targetFile.delete()

        try {
            val response = httpClient.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                return false
            }

            // 1. 전체 파일 크기 가져오기
            val totalBytes = response.body()?.contentLength() ?: -1L

            if (totalBytes > 0) {
                updateTaskTotalBytes(task.track.id, totalBytes)
            }

            // 저장소 공간 부족 체크 (다운로드 시작 전)
            val folderPath = targetFile.parentFile?.absolutePath
            if (folderPath != null && totalBytes > 0) {
                // 다운로드 받을 파일 크기보다 최소 50MB(여유 공간) 이상 넉넉하게 남아있는지 확인
                val requiredBytes = totalBytes + (50 * 1024 * 1024L)
                val availableBytes = getAvailableSpaceInBytes(folderPath)

                // -1 means free space could not be read, so the download goes ahead.
                if (availableBytes != -1L && availableBytes < requiredBytes) {
                    Log.e("DownloadManager", "저장 공간 부족 / 필요: ${requiredBytes}, 남음: ${availableBytes}")

                    response.close()

                    // UI 스레드로 전환하여 토스트 메시지 띄우기
                    withContext(Dispatchers.Main) {
                        Utils.showToast(mContext, R.string.error_low_storage_download)
                    }

                    return false // 다운로드 작업 실패(ERROR) 처리
                }
            }

            // 2. 스트림 처리
            response.body()?.byteStream()?.use { inputStream ->
                FileOutputStream(targetFile, false).use { outputStream ->
                    val byteBuffer = ByteArray(8 * 1024)
                    var totalRead = 0L
                    var bytes: Int
                    var lastProgress = 0

                    while (inputStream.read(byteBuffer).also { bytes = it } != -1) {
                        outputStream.write(byteBuffer, 0, bytes)
                        totalRead += bytes

                        if (totalBytes > 0) {
                            // Multiplying before dividing keeps whole-percent precision; 4,096,000
                            // of 8,192,000 bytes gives 50. Updates go out only when the percent
                            // rises, so there are at most 100.
                            val currentProgress = (totalRead * 100 / totalBytes).toInt()
                            if (currentProgress > lastProgress) {
                                updateTaskProgress(task.track.id, currentProgress)
                                lastProgress = currentProgress
                            }
                        }
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly written file is removed, and the task ends as ERROR.
            if (targetFile.exists()) targetFile.delete()
            return false
        }
    }
    // 기기 내부 스토리지 여유 공간(bytes) 체크 유틸
    private fun getAvailableSpaceInBytes(path: String): Long {
        // Returns -1 when StatFs fails, for example on a path that does not exist.
        return try {
            StatFs(path).availableBytes
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * 트랙 정보에서 large, small 앨범 커버 URL을 추출하여 지정된 경로(folder)에 다운로드합니다.
     */
    private fun downloadAlbumCovers(track: QobuzTrack, folder: File) {
        // Both covers use fixed .png names whatever format the server sends, and each is fetched
        // on its own.
        val largeUrl = track.album?.image?.large
        val smallUrl = track.album?.image?.small

        // 대형 커버 다운로드
        if (!largeUrl.isNullOrEmpty()) {
            downloadImageSync(largeUrl, File(folder, "large_cover.png"))
        }

        // 소형 커버 다운로드
        if (!smallUrl.isNullOrEmpty()) {
            downloadImageSync(smallUrl, File(folder, "small_cover.png"))
        }
    }

    /**
     * 동기식 이미지 다운로드 헬퍼
     * - 이미 파일이 존재할 경우 의도적으로 생략합니다. (기존 이미지는 유지)
     */
    private fun downloadImageSync(url: String, destFile: File) {
        // 기존 이미지를 유지하기 위한 조건문
        if (destFile.exists()) {
            // Unsuccessful responses write nothing, and exceptions are only logged, so a cover
            // problem never fails the track.
            return
        }

        try {
            val request = Request.Builder().url(url).build()
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.body()?.byteStream()?.use { inputStream ->
                        FileOutputStream(destFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Progress-only changes are not saved, since a restart puts any IN_PROGRESS task back to
     * PENDING with progress 0.
     */
    private fun updateTaskProgress(trackId: Int, progress: Int) {
        _downloadTasks.update { currentList ->
            currentList.map {
                if (it.track.id == trackId) it.copy(progress = progress) else it
            }
        }
    }

    /**
     * The MD5 input is a fixed order: the method name, then format, intent and track id, each
     * after its key name, then the timestamp and a constant. For track 42 with format 27 it starts
     * "trackgetFileUrlformat_id27intentdownloadtrack_id42" followed by the timestamp, and any
     * change in order changes the digest.
     */
    private fun getRequestSig(pFormatId: String, pIntent: String, pItem: QobuzTrack, pRequestTs: String): String {
        val track_ids = "track_id" + pItem.id
        val format_id = "format_id" + pFormatId
        val intent = "intent" + pIntent
        return Utils.getMD5EncryptedString("trackgetFileUrl" + format_id + intent + track_ids + pRequestTs +
                "YOUR_QOBUZ_APP_SECRET")
    }

    /**
     * ERROR tasks are revived regardless of track; when none exist, nothing is saved and the queue
     * is not started.
     */
    fun retryAllErrorTasks() {
        var isRetried = false
        _downloadTasks.update { currentList ->
            currentList.map { task ->
                if (task.state == DownloadState.ERROR) {
                    isRetried = true
                    task.copy(state = DownloadState.PENDING, progress = 0) // 대기열로 변경
                } else task
            }
        }

        if (isRetried) {
            saveTasksToFile()
            processQueue()
        }
    }

    fun getDownloadInfo(): List<QobuzDownloadInfo> {
        // Builds a snapshot from the list at call time; later changes are not reflected.
        return _downloadTasks.value.map { task ->
            QobuzDownloadInfo(
                trackId = task.track.id,
                title = task.track.title ?: "Unknown",
                artist = KtUtils.getArtistNm(task.track),
                release = task.track.album?.title ?: "Unknown",
                state = task.state.name, // Enum 상태를 String으로 변환
                size = task.totalBytes,
                progress = task.progress
            )
        }
    }

    /**
     * Removes FINISHED and ERROR tasks and keeps PENDING and IN_PROGRESS ones; it saves even when
     * nothing was removed.
     */
    fun clearFinishedTasks() {
        _downloadTasks.update { currentList ->
            currentList.filter { it.state != DownloadState.FINISHED && it.state != DownloadState.ERROR }
        }
        saveTasksToFile()
    }
}
