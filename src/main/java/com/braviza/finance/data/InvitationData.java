/*
 * Parcelable invitation content: a type, share text, icon, title, description, share URL and a
 * list of InvitationTip entries. Parcel reads are positional, so writeToParcel and
 * createFromParcel must handle fields in the same order, and a new field must go at the same
 * position in both.
 */
package com.braviza.finance.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvitationData implements Parcelable {
    public String type;
    public List<InvitationTip> invitation_tip_content;
    public String invitation_tip_share;
    public String icon;
    public String title;
    public String desc;
    public String share_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(invitation_tip_content);
        dest.writeString(invitation_tip_share);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(share_url);
    }

    public static final Creator<InvitationData> CREATOR = new Creator<InvitationData>() {
        public InvitationData createFromParcel(Parcel source) {
            InvitationData data = new InvitationData();

            data.type = source.readString();
            // The list is built first because readTypedList fills an existing list, so after
            // unparcelling this field is never null.
            data.invitation_tip_content = new ArrayList<InvitationTip>();
            source.readTypedList(data.invitation_tip_content, InvitationTip.CREATOR);
            data.invitation_tip_share = source.readString();
            data.icon = source.readString();
            data.title = source.readString();
            data.desc = source.readString();
            data.share_url = source.readString();

            return data;
        }

        public InvitationData[] newArray(int size) {
            return new InvitationData[size];
        }
    };

    /**
     * Sorting mutates the stored list in place, so later direct reads of invitation_tip_content
     * also see the sorted order; a null list stays null.
     */
    public List<InvitationTip> getInvitationTips() {
        if (invitation_tip_content != null) {
            Collections.sort(invitation_tip_content);
        }
        return invitation_tip_content;
    }
}
