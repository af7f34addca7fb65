/*
 * Keeps a set of registered fragments and forwards each message to every one of them through
 * onTextReceived. Null registrations are ignored, and registering the same fragment again adds
 * nothing, so it still gets one call per message.
 */
package com.meltebex.shortvideo.cache;

import com.meltebex.shortvideo.fragment.MainBaseFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FragmentNotifier {
    private Set<MainBaseFragment> fragments = new HashSet<>();

    private void dispatchToFragments(final String message) {
        Iterator<MainBaseFragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTextReceived(message);
        }
    }

    public void register(MainBaseFragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    public void notifyFragments(String message) {
        dispatchToFragments(message);
    }
}
