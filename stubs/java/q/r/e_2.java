// Stand-in for Retrofit's @FormUrlEncoded; read by q.n_2's proxy.
package q.r;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface e_2 {
}
