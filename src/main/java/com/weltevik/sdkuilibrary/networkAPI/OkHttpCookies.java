/*
 * Makes an OkHttp Cookie storable with Java serialization by writing its attributes field by
 * field, because both Cookie fields are transient and default serialization skips them. Reading an
 * instance back rebuilds a new Cookie into clientCookies, which getCookies then prefers.
 */
package com.weltevik.sdkuilibrary.networkAPI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Cookie序列化类
 */

public class OkHttpCookies implements Serializable {
    private final transient Cookie cookies;

    private transient Cookie clientCookies;

    public OkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies(){
        // A newly constructed instance returns the constructor's cookie; one read back from a
        // stream has a null cookies field and returns the rebuilt one.
        Cookie bestCookies = cookies;
        if(clientCookies != null){
            bestCookies = clientCookies;
        }

        return bestCookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order here must match the read order in readObject exactly, or values land in
        // the wrong fields.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag; the builder derives it from expiresAt
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);

        // hostOnlyDomain restores a cookie that matches only its exact host, while domain also
        // matches subdomains.
        if(hostOnly){
            builder.hostOnlyDomain(domain);
        }else{
            builder.domain(domain);
        }

        builder.path(path);
        // secure and httpOnly are set only when true, since both are off by default in the
        // builder.
        if(secure) builder.secure();
        if(httpOnly) builder.httpOnly();

        clientCookies = builder.build();
    }

}
