package com.welriren.videocond2h.viewmodel;

/**
 * CreateFOSActivity declares a field of this type but never creates or reads it.
 */
public class PropertyReader {
}
