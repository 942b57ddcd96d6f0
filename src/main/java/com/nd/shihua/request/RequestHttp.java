package com.nd.shihua.request;

import c.a.e_2;
import c.a.j.b.a_2;

import com.nd.shihua.tools.DeviceUuidFactory;

import e.a0;
import e.b0;
import e.e0;
import e.g0;
import e.z;

import h.u;
import h.z.a.h_2;

import java.io.File;
import java.util.Map;


public class RequestHttp {
    public static final String C_WEBSITE_HOST = "webapp.plantid.example";
    /**
     * C_URL_HOME and the result page URL built in CameraTool both start from this server path.
     */
    public static final String C_WEBSITE_SERVER = "http://" + C_WEBSITE_HOST + "/Portal";
    public static final String C_URL_HOME = C_WEBSITE_SERVER + "/CardIndex.html?SubDivision=plants";
    /**
     * CameraTool.loadCameraResult posts to this full URL; RequestHttpService declares the same
     * "/identify.htm" path relative to C_IDENTIFY_SERVER.
     */
    public static final String C_IDENTIFY_IMAGE = "http://api.plantid.example/identify.htm";
    private static final String C_IDENTIFY_SERVER = "http://api.plantid.example";

    private u retrofit;

    private final RequestHttpService requestHttpService;

    public static RequestHttp getInstance() {
        return SingletonHolder.requestHttp;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * shares one RequestHttp without any locking.
     */
    private static class SingletonHolder {
        private static final RequestHttp requestHttp = new RequestHttp();
    }

    public e_2<g0> postImage(String imagePath) {
        File file = new File(imagePath);
        e0 requestBody = e0.c(z.f("image/*"), file);
        a0.c_2 part = a0.c_2.b("image", file.getName(), requestBody);
        // The header map is rebuilt with argument false on every upload.
        Map<String, String> headers = DeviceUuidFactory.GetHttpHeaders(false);
        return requestHttpService.postImage(headers, part)
                .i(c.a.p.a_2.a())
                .d(a_2.a());
    }

    //Singleton
    private RequestHttp() {
        b0.a_2 okHttpBuilder = new b0.a_2();
        e.k0.a_2 interceptor = new e.k0.a_2();
        interceptor.d(e.k0.a_2.a_3.BODY);
        retrofit = new u.b_2()
                .g(okHttpBuilder.a())
                .c(C_IDENTIFY_SERVER)
                .b(h.a0.a.a_2.f())
                .a(h_2.d())
                .e();
        // This must follow the assignment of retrofit; the final field is set exactly once, here.
        requestHttpService = retrofit.b(RequestHttpService.class);
    }
}
