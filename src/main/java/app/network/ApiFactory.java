/*
 * Builds the FCM registration client from the shared Retrofit instance.
 */
package app.network;

public class ApiFactory {

    private ApiFactory(){}

    public static FcmRegistrationApi createFcmApi(String baseUrl){
        return RetrofitClient.getRetrofit(baseUrl).create(FcmRegistrationApi.class);
    }
}
