// Stand-in for Firebase Messaging's registration call holder: the sender the registration is for.
package com.google.firebase.messaging;

public class b_2 {
    public final String senderId;

    public b_2(String senderId) {
        this.senderId = senderId;
    }
}
