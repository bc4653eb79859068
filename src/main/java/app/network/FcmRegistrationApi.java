package app.network;

import app.main.ResponseStatus;

import q.r.c_2;
import q.r.e_2;
import q.r.o_2;
import q.r.x;

/**
 * Registers an FCM token together with a package name. The reply is read as a ResponseStatus.
 */
public interface FcmRegistrationApi {

    @o_2
    @e_2
    q.b_2<ResponseStatus> registerFcmToken(@x String url ,
                                  @c_2("fcm_id") String fcmId,
                                  @c_2("package_name") String packageName);
}
