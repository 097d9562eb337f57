// Stand-in for RxHttp (not served on Maven Central): a GET with OkHttp, parsed with Gson (a String
// target gets the body); the client can be handed in.
package rxhttp

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request

class RxHttp private constructor(private val url: String) {
    fun body(): String = client.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
        it.body!!.string()
    }

    companion object {
        var client = OkHttpClient()

        fun get(url: String) = RxHttp(url)
    }
}

inline fun <reified T> RxHttp.toFlow(): Flow<T> = flow {
    val body = body()
    emit(if (T::class == String::class) body as T else Gson().fromJson(body, T::class.java))
}
