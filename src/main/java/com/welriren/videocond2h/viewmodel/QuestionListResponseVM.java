/*
 * Empty class with no fields or methods; Gson writes it as an empty JSON object.
 */
package com.welriren.videocond2h.viewmodel;

public class QuestionListResponseVM {
}
