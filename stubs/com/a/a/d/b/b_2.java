// Stands in for xUtils 2 HttpRequest.HttpMethod: the two request methods the app sends.
package com.a.a.d.b;

public enum b_2 {
    GET, POST
}
