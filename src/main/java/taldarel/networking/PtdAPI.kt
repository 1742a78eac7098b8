/*
 * Declares the Retrofit calls to the server, each returning a Call that callers run later. Paths
 * put ids into the URL, queries add parameters, and login and password reset post a map as the
 * JSON body. Each list call shares its path with a search variant that adds a term, and for
 * programs also a group.
 */
package taldarel.networking

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import taldarel.model.Client
import taldarel.model.Exercise
import taldarel.model.ExerciseResult
import taldarel.model.LoginResult
import taldarel.model.Message
import taldarel.model.MessengerChannel
import taldarel.model.ProgramListItem

/** The server's calls; a null client leaves the data of every client of the trainer. */
interface PtdAPI {
    @POST("login")
    fun login(@Body credentials: Map<String, String>): Call<LoginResult>

    @POST("password/reset")
    fun resetPassword(@Body user: Map<String, String>): Call<Map<String, Any>>

    @GET("trainers/{trainer}/clients")
    fun getClients(@Path("trainer") trainer: Int): Call<List<Client>>

    @GET("trainers/{trainer}/clients")
    fun clientSearch(@Path("trainer") trainer: Int, @Query("term") term: String): Call<List<Client>>

    /**
     * Retrofit leaves a null client out of the URL, e.g. channels?trainer=1 rather than
     * channels?trainer=1&client=3.
     */
    @GET("channels")
    fun getChannels(@Query("trainer") trainer: Int, @Query("client") client: Int?): Call<List<MessengerChannel>>

    @GET("channels")
    fun channelSearch(@Query("trainer") trainer: Int, @Query("client") client: Int?, @Query("term") term: String): Call<List<MessengerChannel>>

    @GET("channels/{channel}/messages")
    fun getMessages(@Path("channel") channel: Int): Call<List<Message>>

    @GET("programs")
    fun getPrograms(@Query("trainer") trainer: Int, @Query("client") client: Int?): Call<List<ProgramListItem>>

    /**
     * Same path as getPrograms; term and group are always sent, since neither is nullable.
     */
    @GET("programs")
    fun programSearch(
        @Query("trainer") trainer: Int,
        @Query("client") client: Int?,
        @Query("term") term: String,
        @Query("group") group: String
    ): Call<List<ProgramListItem>>

    @GET("programs/{program}/exercises")
    fun getExercises(@Path("program") program: Int): Call<List<Exercise>>

    /**
     * Answers one ExerciseResult rather than a list: the latest one saved for that exercise and
     * client.
     */
    @GET("exercises/{exercise}/results/latest")
    fun getLatestResult(@Path("exercise") exercise: Int, @Query("client") client: Int?): Call<ExerciseResult>
}
