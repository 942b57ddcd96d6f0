/*
 * Declares the one upload call: a header map plus one file part, sent to "/identify.htm".
 */
package com.nd.shihua.request;

import c.a.e_2;

import e.a0;
import e.g0;

import h.b0.j;
import h.b0.l;
import h.b0.o;
import h.b0.q;

import java.util.Map;

public interface RequestHttpService {
    //POST
    @l
    @o("/identify.htm")
    e_2<g0> postImage(@j Map<String, String> headers, @q a0.c_2 file);

}
