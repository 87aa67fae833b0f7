/*
 * Builds and caches one Retrofit proxy for HomeApi, whose three GET calls return RxJava
 * Observables decoded from JSON by Gson. getHomeApi reads the base URL on every call and rebuilds
 * the proxy only when that URL has changed. A property set before a call therefore takes effect on
 * that call.
 */
package app.network;

import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.HomeResult;
import cn.evlarel.czcycx.common.model.home.MenuResult;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Client of the portal API. The system property portal.url is the one setting of its base URL;
 * runs and tests point it at a server on this machine.
 */
public class RetrofitClient {
    private static final String DEFAULT_BASE_URL = "http://www.portal.example/";

    /**
     * The URL that homeApi was built for, compared on every call to detect a change.
     */
    private static String baseUrl;
    private static HomeApi homeApi;

    public interface HomeApi {
        @GET("api/login_status")
        Observable<ResultResponse> getLoginStatus();

        @GET("api/menu")
        Observable<MenuResult> getMenu();

        @GET("api/home")
        Observable<HomeResult> getHomeData();
    }

    /**
     * Synchronized so two threads can't build at once or see homeApi and baseUrl out of step.
     */
    public static synchronized HomeApi getHomeApi() {
        // Retrofit's builder rejects a value whose path doesn't end in a slash.
        String url = System.getProperty("portal.url", DEFAULT_BASE_URL);
        if (homeApi == null || !url.equals(baseUrl)) {
            homeApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HomeApi.class);
            baseUrl = url;
        }
        return homeApi;
    }
}
