// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechError): why speaking failed (the stand-in never fails).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
