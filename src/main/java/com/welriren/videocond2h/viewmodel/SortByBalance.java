/*
 * Declares an empty class with no fields, methods or interfaces, so it sorts nothing by itself.
 */
package com.welriren.videocond2h.viewmodel;

public class SortByBalance  {
}
