// Stand-in for ffmpeg4android's CommandValidationException (com.netcompss.ffmpeg4android), not the
// real library. Thrown by the LoadJNI stand-in, which refuses every command for want of a licence.
package com.netcompss.ffmpeg4android;

public class CommandValidationException extends Exception {

    public CommandValidationException(String message) {
        super(message);
    }
}
