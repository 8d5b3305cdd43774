/*
 * Holds one title's record and turns its cast, director and genre lists into "&"-joined strings
 * for display. The three getters share one pattern: start from an empty string, take the first
 * entry as it is, then append "&" and each later entry.
 */
package com.brarevo.shiyuan.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SubjectsEntity implements Serializable {

    public RatingEntity rating;
    public String title;
    public ImagesEntity images;
    public List<CastsEntity> casts;
    public List<DirectorsEntity> directors;
    public List<String> genres;
    public String id;
    public String original_title;
    public String subtype;
    public String year;
    public int collect_count;
    public String alt;

    // Joins the names with "&"
    public String getCasts() {
        String castss = "";
        // A null or empty list skips the loop and returns "".
        if (casts != null && casts.size() > 0) {
            for (CastsEntity cast : casts) {
                // The emptiness check, not a first-item flag, decides the separator, so an empty
                // leading name is overwritten: names "", "A", "B" give "A&B".
                if (TextUtils.isEmpty(castss)) {
                    castss = cast.name;
                } else {
                    castss = castss + "&" + cast.name;
                }
            }
        }
        return castss;
    }

    public String getDirectors() {
        String directorss = "";
        if (directors != null && directors.size() > 0) {
            // The loop variable reuses the field's name; the list expression is evaluated before
            // that variable comes into scope, so the loop still walks the field.
            for (DirectorsEntity directors : directors) {
                if (TextUtils.isEmpty(directorss)) {
                    directorss = directors.name;
                } else {
                    directorss = directorss + "&" + directors.name;
                }
            }
        }
        return directorss;
    }
    public String getGenres() {
        String generss = "";
        if (genres != null && genres.size() > 0) {
            for (String genres : genres) {
                if (TextUtils.isEmpty(generss)) {
                    generss = genres;
                } else {
                    generss = generss + "&" + genres;
                }
            }
        }
        return generss;
    }

}
