package amazon.event.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The namespace and name of an event sent to the speech service. EventServer's Proxy and Stub carry
 * it through writeToParcel and CREATOR.
 */
public class Event implements Parcelable {
    private final String namespace;
    private final String name;

    public Event(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namespace);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source.readString(), source.readString());
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
