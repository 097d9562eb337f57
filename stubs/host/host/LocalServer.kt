// Stand-in for the settings server, image API and QR host: serves stubs/host/www on 127.0.0.1:18080,
// and at /api/rand.img3 one of its images at random.
package host

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import okhttp3.OkHttpClient

object LocalServer {
    const val PORT = 18080
    private val www = File("stubs/host/www")
    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.path
                val body = if (path == "/api/rand.img3") {
                    val image = File(www, "img").list()!!.random()
                    """{"code":1,"imgurl":"http://127.0.0.1:$PORT/img/$image"}""".toByteArray()
                } else {
                    File(www, path).takeIf { it.isFile }?.readBytes()
                }
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
        }
    }

    /** A client for the RxHttp stand-in that sends every host here. */
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(PORT).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()
}
