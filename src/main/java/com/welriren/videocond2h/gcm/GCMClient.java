package com.welriren.videocond2h.gcm;

/**
 * GCM registration client. LoginActivity uses only its simple name, as a log tag.
 */
public class GCMClient {
}
