// Stand-in for ffmpeg4android's LoadJNI (com.netcompss.loader), not the real library. The library
// runs only under a licence, and none can be had here (no key is made): like a licence server that
// turns the request down, run ALWAYS refuses by throwing CommandValidationException, and no command
// is ever executed.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;

public class LoadJNI {

    public void run(String command, String workFolder, Context context) throws CommandValidationException {
        throw new CommandValidationException("No ffmpeg4android licence: command refused");
    }
}
