/*
 * Persists a set of on/off settings as booleans in one private SharedPreferences file that the
 * constructor opens once. Each set method writes its flag with commit, which finishes the disk
 * write before returning, so a load called right afterwards reads the new value. Each load method
 * returns the stored flag, or false if that key has never been written, so on a fresh install
 * every setting reads as off.
 */
package com.torvalix.geonews;

import android.content.Context;
import android.content.SharedPreferences;

public class sharedaynightswitch {
    /**
     * Assigned once in the constructor and shared by every set and load method below.
     */
    SharedPreferences sharedPreferences;
    public sharedaynightswitch(Context context) {
        try{
            // Every key below lives in this one "filename" file, so each key must be unique across
            // the class.
            sharedPreferences = context.getSharedPreferences("filename",Context.MODE_PRIVATE);

        }catch (Exception ex){

        }
    }

    /**
     * The flag arrives as a Boolean object and is unboxed for putBoolean, so a null argument
     * throws NullPointerException instead of storing false. The same holds for every setter in
     * this class.
     */
    public void setnight(Boolean suc) {

        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putBoolean("NIGHTMODE", suc);
        editor1.commit();
    }

    public Boolean loadnight(){
        return sharedPreferences.getBoolean("NIGHTMODE",false);
    }

    public void setautoupdate(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("autoup", suc);
        editor.commit();
    }

    public Boolean loadautoupdate(){
        return sharedPreferences.getBoolean("autoup",false);
    }
    /**
     * Uses the key "NIGHTMODE1", which differs from "NIGHTMODE", so it never changes the night
     * flag. The small, normal and large flags are separate keys: setting one does not clear the
     * other two, so callers must reset the others themselves if only one should be on.
     */
    public void settextsizesmall(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NIGHTMODE1", suc);
        editor.commit();
    }

    public Boolean loadtextsizesmall(){
        return sharedPreferences.getBoolean("NIGHTMODE1",false);
    }
    public void settextsizenormal(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NIGHTMODE2", suc);
        editor.commit();
    }

    public Boolean loadtextsizenormal(){
        return sharedPreferences.getBoolean("NIGHTMODE2",false);
    }
    public void settextsizelarge(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NIGHTMODE3", suc);
        editor.commit();
    }

    public Boolean loadtextsizelarge(){
        return sharedPreferences.getBoolean("NIGHTMODE3",false);
    }
    /**
     * Keys are compared as whole strings, so "NIGHTMODE11" does not clash with "NIGHTMODE1".
     */
    public void setlayout1(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NIGHTMODE11", suc);
        editor.commit();
    }

    public Boolean loadlayout1(){
        return sharedPreferences.getBoolean("NIGHTMODE11",false);
    }

    public void setdownimg(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("down", suc);
        editor.commit();
    }

    public Boolean loaddownimg(){
        return sharedPreferences.getBoolean("down",false);
    }



    /**
     * Each setter and loader pair must use the same key literal. If the two differ, the loader
     * reads a key that is never written and always returns false.
     */
    public void settaza(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("taza", suc);
        editor.commit();
    }

    public Boolean loadtaza(){
        return sharedPreferences.getBoolean("taza",false);
    }




    public void setdunya(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("dunya", suc);
        editor.commit();
    }

    public Boolean loaddunya(){
        return sharedPreferences.getBoolean("dunya",false);
    }



    public void setadarti(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("adarti", suc);
        editor.commit();
    }

    public Boolean loadadarti(){
        return sharedPreferences.getBoolean("adarti",false);
    }



    public void setkhal(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("khal", suc);
        editor.commit();
    }

    public Boolean loadkhal(){
        return sharedPreferences.getBoolean("khal",false);
    }



    public void setislam(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("islam", suc);
        editor.commit();
    }

    public Boolean loadislam(){
        return sharedPreferences.getBoolean("islam",false);
    }



    /**
     * Any new flag added after this one needs a key that no method above already uses.
     */
    public void setkhani(Boolean suc) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("khani", suc);
        editor.commit();
    }

    public Boolean loadkhani(){
        return sharedPreferences.getBoolean("khani",false);
    }
}
