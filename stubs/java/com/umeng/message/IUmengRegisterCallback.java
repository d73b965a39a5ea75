// Stands in for Umeng push's com.umeng.message.IUmengRegisterCallback (the served push 4.2.0 does
// not load on this JVM).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
