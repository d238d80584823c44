/*
 * Holds one tip's text and position. compareTo orders tips by sequence, and the Parcelable members
 * carry tips between components; the creator reads the fields in the order writeToParcel wrote
 * them.
 */
package com.braviza.finance.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the invitation tips. Tips sort in ascending sequence order and are parcelled inside
 * InvitationData.
 */
public class InvitationTip implements Parcelable, Comparable<InvitationTip> {
    public String content;
    public int sequence;

    @Override
    public int compareTo(InvitationTip another) {
        // Compares the values directly instead of subtracting them, so extreme sequence values
        // cannot overflow; for example, 2 against 5 gives -1.
        return sequence < another.sequence ? -1 : (sequence == another.sequence ? 0 : 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(sequence);
    }

    public static final Creator<InvitationTip> CREATOR = new Creator<InvitationTip>() {
        public InvitationTip createFromParcel(Parcel source) {
            InvitationTip tip = new InvitationTip();
            // Reads content first and sequence second, matching the write order; swapping them
            // would misread the parcel.
            tip.content = source.readString();
            tip.sequence = source.readInt();
            return tip;
        }

        public InvitationTip[] newArray(int size) {
            return new InvitationTip[size];
        }
    };
}
