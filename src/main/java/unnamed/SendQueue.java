/*
 * enqueue appends a packet under the object's lock, starts the one sender thread on first use and
 * wakes it. run takes packets off the front one at a time and sends each after releasing the lock,
 * so callers of enqueue are not held up by the network.
 */
package unnamed;

import java.util.Vector;

/** Sends queued packets in order on a thread of its own; packets queued while offline are dropped. */
final class SendQueue implements Runnable {
    private final ServerConnection connection;
    private final Vector queue = new Vector();
    private Thread thread;

    SendQueue(ServerConnection connection) {
        this.connection = connection;
    }

    public final synchronized void enqueue(Packet packet) {
        if (!connection.isConnected()) {
            return;
        }
        queue.addElement(packet);
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        notify();
    }

    public final void run() {
        while (true) {
            Packet packet;
            synchronized (this) {
                while (queue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                packet = (Packet) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            // A packet taken after the connection dropped is discarded, not put back in the queue.
            if (connection.isConnected()) {
                ServerConnection.sendNow(connection, packet);
            }
        }
    }
}
