/*
 * Holds the send and receive endpoints, a priority and a guaranteed flag, and flattens them into a
 * Parcel for the Binder call. writeToParcel and CREATOR must keep the same field order, because a
 * Parcel is read back by position.
 */
package amazon.event.ipc;

import amazon.platform.event.common.config.timeout.Endpoint;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery settings of an event sent on the service's guarantee path.
 */
public class GuaranteeRequest implements Parcelable {
    private final Endpoint sendQueue;
    private final Endpoint receiveQueue;
    private final int priority;
    private final boolean guaranteed;

    public GuaranteeRequest(Endpoint sendQueue, Endpoint receiveQueue, int priority, boolean guaranteed) {
        this.sendQueue = sendQueue;
        this.receiveQueue = receiveQueue;
        this.priority = priority;
        this.guaranteed = guaranteed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Endpoints go through Java serialization; a null endpoint is written and read back as
        // null.
        dest.writeSerializable(sendQueue);
        dest.writeSerializable(receiveQueue);
        dest.writeInt(priority);
        // The boolean is written as an int; any non-zero value reads back as true.
        dest.writeInt(guaranteed ? 1 : 0);
    }

    public static final Parcelable.Creator<GuaranteeRequest> CREATOR = new Parcelable.Creator<GuaranteeRequest>() {
        @Override
        public GuaranteeRequest createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads happen in write order:
            // sendQueue, receiveQueue, priority, guaranteed.
            return new GuaranteeRequest((Endpoint) source.readSerializable(), (Endpoint) source.readSerializable(),
                    source.readInt(), source.readInt() != 0);
        }

        @Override
        public GuaranteeRequest[] newArray(int size) {
            return new GuaranteeRequest[size];
        }
    };
}
