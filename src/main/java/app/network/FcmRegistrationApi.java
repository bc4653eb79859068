/*
 * Retrofit service that posts an FCM token and a package name as form fields to a full URL and
 * parses the reply into ResponseStatus.
 */
package app.network;

import app.main.ResponseStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FcmRegistrationApi {

    @POST
    @FormUrlEncoded
    Call<ResponseStatus> registerFcmToken(@Url String url ,
                                  @Field("fcm_id") String fcmId,
                                  @Field("package_name") String packageName);
}
