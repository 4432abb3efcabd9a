/*
 * Keeps a process-wide record of message clientSeqs that are being sent, in a set guarded by the
 * instance lock. Callers add a seq before sending and remove it afterwards, and isPending tests
 * membership.
 */
package app.im.sdk.internal.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The clientSeqs of messages being sent now, and of the last ones sent successfully. */
public final class PendingMessages {
    private static final PendingMessages INSTANCE = new PendingMessages();

    /**
     * Guarded by its own wrapper lock, not the instance lock. Callers must synchronize on the list
     * itself while iterating over it.
     */
    public final List<Long> recentSentSeqs = Collections.synchronizedList(new ArrayList<Long>());
    private final Set<Long> pending = new HashSet<>();

    private PendingMessages() {
    }

    public static PendingMessages getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same seq twice keeps one entry, so one removePending clears it.
     */
    public synchronized void addPending(long clientSeq) {
        pending.add(clientSeq);
    }

    public synchronized void removePending(long clientSeq) {
        pending.remove(clientSeq);
    }

    public synchronized boolean isPending(long clientSeq) {
        return pending.contains(clientSeq);
    }
}
