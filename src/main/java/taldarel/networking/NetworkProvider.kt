package taldarel.networking

import android.os.Handler
import android.os.Looper
import com.taldarel.ptd.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import taldarel.PtdApplication

/**
 * ptdApi builds a new Retrofit on every call, so a changed baseUrl applies to the next call.
 */
object NetworkProvider {
    /** The server's address; null means the base_url setting. */
    var baseUrl: String? = null

    /** Answers arrive on the main thread, where the view models set their LiveData. */
    fun ptdApi(): PtdAPI = Retrofit.Builder()
        .baseUrl(baseUrl ?: PtdApplication.instance.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(PtdAPI::class.java)
}

/**
 * Enqueues the call; an HTTP error fails with its status code as the message, a cancelled call
 * reports nothing.
 */
fun <T> Call<T>.fetch(complete: (Result<T>) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // A success with no body, such as 204, also fails, with "204" as the message.
        complete(if (response.isSuccessful && body != null) Result.success(body) else Result.failure(Exception(response.code().toString())))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // A cancelled call never calls complete, so nothing should wait for it after cancelling.
        if (!call.isCanceled) complete(Result.failure(t))
    }
})
