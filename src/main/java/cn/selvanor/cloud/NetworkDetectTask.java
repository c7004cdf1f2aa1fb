/*
 * Runnable that initializes the NativeCaller library with a fixed string argument, then runs its
 * network detection.
 */
package cn.selvanor.cloud;

import object.p2pipcam.nativecaller.NativeCaller;

final class NetworkDetectTask implements Runnable {
    NetworkDetectTask(Applications app) {
        this.app = app;
    }

    @Override
    public final void run() {
        try {
            NativeCaller.PPPPInitial("EFGBFFBJKDJBGNJBEBGMFOEIHPNFHGNOGHFBBOCPAJJOLDLNDBAHCOOPGJLMJGLKAOMPLMDIOLMFAFCJJPNEIGAM");
            // Detection runs only after initialization returns; any Exception from either call is
            // swallowed, and the thread just ends.
            NativeCaller.PPPPNetworkDetect();
        } catch (Exception ex) {
        }
    }

    private final Applications app;
}
