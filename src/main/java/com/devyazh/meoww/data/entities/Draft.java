/*
 * Holds one draft's upload settings as public fields that Room maps to columns of the drafts
 * table. The boolean flags default to false, while the boxed latitude, longitude and songId can
 * stay null when unset.
 */
package com.devyazh.meoww.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved draft, one row of the drafts table; an id of 0 gets a fresh id when inserted.
 */
@Entity(tableName = "drafts")
public class Draft {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;

    @ColumnInfo(name = "is_private")
    public boolean isPrivate;

    @ColumnInfo(name = "has_comments")
    public boolean hasComments;

    @ColumnInfo(name = "allow_duet")
    public boolean allowDuet;

    @ColumnInfo(name = "cta_label")
    public String ctaLabel;

    @ColumnInfo(name = "cta_link")
    public String ctaLink;

    public String location;
    /**
     * Boxed so that a missing coordinate is stored as null rather than 0.0, which is itself a
     * valid value.
     */
    public Double latitude;
    public Double longitude;

    @ColumnInfo(name = "song_id")
    public Integer songId;
}
