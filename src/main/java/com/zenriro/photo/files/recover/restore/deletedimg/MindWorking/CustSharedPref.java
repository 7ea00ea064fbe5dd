/*
 * Wraps the private preferences file "myPrefs" to store a boolean flag and a directory path. Each
 * setter writes through the one editor created in the constructor and commits synchronously. When
 * a key is unset, reads return false for the flag and the literal "d_path" for the path.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.MindWorking;

import android.content.Context;
import android.content.SharedPreferences;

public class CustSharedPref {

    SharedPreferences myPrefs;
    SharedPreferences.Editor editor;

    public CustSharedPref(Context context)
    {
        myPrefs =context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = myPrefs.edit();
    }
    public boolean isChecked() {
        return myPrefs.getBoolean("isChecked", false);
    }

    public void setChecked(boolean check) {
        editor.putBoolean("isChecked", check);
        editor.commit();
    }
    public String getPath() {
        return myPrefs.getString("d_path", "d_path");
    }

    public void setPath(String path) {
        editor.putString("d_path", path);
        editor.commit();
    }
}
