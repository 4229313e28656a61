/*
 * Parcelable carrier for four int values, vdrive, voffline, vreal and vwork, copied field by field
 * to and from a parcel.
 */
package com.fendatix.dk.carpool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfoBean implements Parcelable {
	/**
	 * vdrive : 1
	 * voffline : 1
	 * vreal : 1
	 * vwork : 1
	 */

	private int vdrive;
	private int voffline;
	private int vreal;
	private int vwork;

	public int getVdrive() {
		return vdrive;
	}

	public void setVdrive(int vdrive) {
		this.vdrive = vdrive;
	}

	public int getVoffline() {
		return voffline;
	}

	public void setVoffline(int voffline) {
		this.voffline = voffline;
	}

	public int getVreal() {
		return vreal;
	}

	public void setVreal(int vreal) {
		this.vreal = vreal;
	}

	public int getVwork() {
		return vwork;
	}

	public void setVwork(int vwork) {
		this.vwork = vwork;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A parcel stores no field names, so this write order must match the reading constructor
		// exactly; swapping two lines would exchange their values after a round trip.
		dest.writeInt(this.vdrive);
		dest.writeInt(this.voffline);
		dest.writeInt(this.vreal);
		dest.writeInt(this.vwork);
	}

	public AuthInfoBean() {
	}

	/**
	 * Reads the four ints back in the same order they were written.
	 */
	protected AuthInfoBean(Parcel in) {
		this.vdrive = in.readInt();
		this.voffline = in.readInt();
		this.vreal = in.readInt();
		this.vwork = in.readInt();
	}

	/**
	 * Android looks up this static field to rebuild instances from a parcel and to allocate typed
	 * arrays of them.
	 */
	public static final Creator<AuthInfoBean> CREATOR = new Creator<AuthInfoBean>() {
		@Override
		public AuthInfoBean createFromParcel(Parcel source) {
			return new AuthInfoBean(source);
		}

		@Override
		public AuthInfoBean[] newArray(int size) {
			return new AuthInfoBean[size];
		}
	};
}
