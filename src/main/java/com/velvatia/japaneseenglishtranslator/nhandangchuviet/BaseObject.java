/*
 * Keeps string-keyed values in a ContentValues map created on the first set call; number and
 * boolean setters store text that getInt and getBool convert back, and getters return null, false
 * or 0 while no map exists. clone copies that map into a new one, and the Parcel methods carry it.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import android.content.ContentValues;
import android.os.Parcel;

import java.io.Serializable;

public class BaseObject implements Serializable
{
    protected ContentValues params = null;

    public BaseObject()
    {
    }

    public BaseObject(Parcel in)
    {
        this.params = in.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public BaseObject clone()
    {
        // The copy is a plain BaseObject with its own map, so cloning a subclass such as PointOj
        // loses the subclass type.
        BaseObject ins = new BaseObject();
        ins.params = new ContentValues();
        ins.params.putAll(this.params);
        return ins;
    }

    public void setParams(ContentValues params)
    {
        this.params = params;
    }

    public ContentValues getParams()
    {
        return this.params;
    }

    public void set(String key, String value)
    {
        if(this.params == null)
        {
            this.params = new ContentValues();
        }
        this.params.put(key, value);
    }

    public void set(String key, int value)
    {
        // set(key, 42) stores "42", and getInt(key) later parses it back to 42.
        this.set(key, "" + value);
    }

    public void set(String key, long value)
    {
        this.set(key, "" + value);
    }

    public void set(String key, boolean value)
    {
        this.set(key, "" + value);
    }

    public String get(String key)
    {
        return this.params != null ? this.params.getAsString(key) : null;
    }

    public boolean getBool(String key)
    {
        // Only text equal to true, ignoring case, reads as true; a missing key gives null, which
        // parses as false.
        return this.params != null ? Boolean.parseBoolean(this.params.getAsString(key)) : false;
    }

    public int getInt(String key)
    {
        return this.params != null ? this.params.getAsInteger(key).intValue() : 0;
    }

    public byte[] getBytes(String key)
    {
        return this.params != null ? this.params.getAsByteArray(key) : null;
    }

    public void removeMyWord()
    {
    	this.params.remove("is_myword");
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.params, flags);
    }
}
