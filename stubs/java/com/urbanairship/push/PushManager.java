// Stand-in for Urban Airship's PushManager (com.urbanairship.push), not the real library. It keeps
// the tag set in memory for the life of the process; no push is ever registered or delivered.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private Set<String> mTags = new HashSet<String>();

    public synchronized Set<String> getTags() {
        return new HashSet<String>(mTags);
    }

    public synchronized void setTags(Set<String> tags) {
        mTags = new HashSet<String>(tags);
    }
}
