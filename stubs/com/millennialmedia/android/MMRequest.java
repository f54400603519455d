// Stand-in for the banner ad SDK's MMRequest: no ad service is reachable here.
package com.millennialmedia.android;

public class MMRequest {
}
