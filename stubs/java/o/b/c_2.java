// Stand-in for org.jsoup.Jsoup (connect); hands on to the real Jsoup.
package o.b;

import org.jsoup.Jsoup;

public class c_2 {
    public static a_2 a(String url) {
        return new a_2(Jsoup.connect(url));
    }
}
