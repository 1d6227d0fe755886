/*
 * Defines the app's local SQLite schema and creates or migrates the database file through the
 * platform's SQLiteOpenHelper. The schema has sport, medal, event, participant, ranking, news,
 * video, gallery and gallery-image tables, nine two-column link tables, seven views and their
 * indexes, all held as SQL strings built from Contracts constants. The platform calls onCreate
 * when the file has no schema yet and onUpgrade when its stored version is below DB_VERSION.
 * onCreate builds everything in one pass: tables, then the views that select from them, then
 * indexes. onUpgrade replays only the version steps the old file lacks, so any schema change has
 * to be added in both places.
 */
package hu.quarevo.android.olimpia.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates the SQLite database, and upgrades it when needed
 * 
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Log tag used only by the version message in onUpgrade.
	 */
	private static final String DEBUG_TAG = "DatabaseOpenHelper";

	/** Version of the database. Must be incremented if schema is modified! */
	private static final int DB_VERSION = 6;

	/** Database file name on the file system */
	private static final String DB_NAME = "mtva_olimpia2012_data.db";

	/**
	 * Flags such as IS_PARALYMPICS and IS_FAVORITE are 0/1 integers defaulting to 0. UPDATED
	 * defaults to strftime('%s','now'), the current Unix time in seconds, stored as an integer
	 * through the column's INTEGER affinity. Unlike most other tables, _ID has no ON CONFLICT
	 * REPLACE, so inserting an existing id fails with a constraint error instead of overwriting
	 * the row.
	 */
	private static final String CREATE_TABLE_SPORT = "CREATE TABLE " + Contracts.SportDb.TABLE_NAME + " ("
			+ Contracts.SportDb.Columns._ID + " INTEGER PRIMARY KEY, "
			+ Contracts.SportDb.Columns.NAME + " TEXT NOT NULL, "
			+ Contracts.SportDb.Columns.NAME_UNACCENTED + " TEXT NOT NULL, "
			+ Contracts.SportDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.SportDb.Columns.IS_FAVORITE + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.SportDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.SportDb.Columns.UPDATED + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Holds two REPLACE conflict rules, on _ID and on the (IS_PARALYMPICS, COUNTRY_NAME) pair.
	 * Inserting a row that clashes with either rule deletes the old row first. Example: with (_ID
	 * 5, 0, "X") stored, inserting (_ID 9, 0, "X") removes row 5 and keeps row 9, so each country
	 * has at most one row per games flag.
	 */
	private static final String CREATE_TABLE_MEDAL_TABLE = "CREATE TABLE " + Contracts.MedalTableDb.TABLE_NAME + " ("
			+ Contracts.MedalTableDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.MedalTableDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.MedalTableDb.Columns.COUNTRY_NAME + " TEXT NOT NULL, "
			+ Contracts.MedalTableDb.Columns.COUNTRY_CODE + " TEXT NOT NULL, "
			+ Contracts.MedalTableDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.MedalTableDb.Columns.MEDAL_COUNT_GOLD + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.MedalTableDb.Columns.MEDAL_COUNT_SILVER + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.MedalTableDb.Columns.MEDAL_COUNT_BRONZE + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.MedalTableDb.Columns.POINTS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.MedalTableDb.Columns.UPDATED + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ "UNIQUE (" + Contracts.MedalTableDb.Columns.IS_PARALYMPICS + ", "
			+ Contracts.MedalTableDb.Columns.COUNTRY_NAME + ") ON CONFLICT REPLACE"
			+ ");";

	/**
	 * Re-inserting an existing _ID replaces the whole row: the old row is deleted, and any column
	 * left out of the new insert takes its default, not its previous value. SPORT_ID is a plain
	 * nullable integer with no foreign key, so events may point at sports that are not stored.
	 * START_TIME and END_TIME default to the current Unix seconds.
	 */
	private static final String CREATE_TABLE_EVENT = "CREATE TABLE " + Contracts.EventDb.TABLE_NAME + " ("
			+ Contracts.EventDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.EventDb.Columns.SPORT_ID + " INTEGER, "
			+ Contracts.EventDb.Columns.IS_HUNGARIAN + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.EventDb.Columns.IS_FINAL + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.EventDb.Columns.CHANNEL + " TEXT NOT NULL DEFAULT 'M1', "
			+ Contracts.EventDb.Columns.START_TIME + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ Contracts.EventDb.Columns.END_TIME + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ Contracts.EventDb.Columns.TEXT_CONTENT + " TEXT, " + Contracts.EventDb.Columns.TEXT_CONTENT_EXTRA
			+ " TEXT, " + Contracts.EventDb.Columns.UPDATED + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Adds the sport name to every event column. The LEFT JOIN keeps events whose SPORT_ID is null
	 * or unmatched, giving a null name. Because the sport _ID is a primary key, at most one sport
	 * matches, so the view has exactly one row per event.
	 */
	private static final String CREATE_VIEW_EVENT_WITH_JOINED_DATA = "CREATE VIEW " + Contracts.EventDb.APPENDED_VIEW_NAME + " AS "
			+ "SELECT e.*, s." + Contracts.SportDb.Columns.NAME + " AS " + Contracts.EventDb.SELECT_SPORT_NAME
			+ " FROM " + Contracts.EventDb.TABLE_NAME + " AS e LEFT JOIN " + Contracts.SportDb.TABLE_NAME + " AS s"
			+ " ON s." + Contracts.SportDb.Columns._ID + " = e." + Contracts.EventDb.Columns.SPORT_ID;

	/**
	 * The IS_PARALYMPICS definition here must stay identical to the one the version-5 step in
	 * onUpgrade adds with ALTER TABLE. Otherwise fresh installs and upgraded installs would end up
	 * with different schemas.
	 */
	private static final String CREATE_TABLE_PARTICIPANT = "CREATE TABLE " + Contracts.ParticipantDb.TABLE_NAME + " ("
			+ Contracts.ParticipantDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.ParticipantDb.Columns.SPORT_ID + " INTEGER, "
			+ Contracts.ParticipantDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.ParticipantDb.Columns.NAME + " TEXT NOT NULL, "
			+ Contracts.ParticipantDb.Columns.BIRTHDATE + " TEXT, "
			+ Contracts.ParticipantDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.ParticipantDb.Columns.IMAGE_THUMBNAIL + " TEXT, "
			+ Contracts.ParticipantDb.Columns.RESULT_INFO + " TEXT, "
			+ Contracts.ParticipantDb.Columns.DATA_SHEET + " TEXT, "
			+ Contracts.ParticipantDb.Columns.UPDATED + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * PARTICIPANT_ID is neither unique nor required, so one participant can have several ranking
	 * rows. Each extra row adds a duplicate participant row to the participant joined view.
	 */
	private static final String CREATE_TABLE_RANKING = "CREATE TABLE " + Contracts.RankingDb.TABLE_NAME + " ("
			+ Contracts.RankingDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.RankingDb.Columns.PARTICIPANT_ID + " INTEGER, "
			+ Contracts.RankingDb.Columns.RANK + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.RankingDb.Columns.DESCRIPTION + " TEXT, "
			+ Contracts.RankingDb.Columns.UPDATED + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Uses the UPDATED_AT column constant, whereas sport, medal, event, participant and ranking
	 * use UPDATED. PUBLISH_DATE defaults to the insert time in Unix seconds when the insert omits
	 * it.
	 */
	private static final String CREATE_TABLE_NEWS = "CREATE TABLE " + Contracts.NewsDb.TABLE_NAME + " ("
			+ Contracts.NewsDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.NewsDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.NewsDb.Columns.IS_HUNGARIAN + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.NewsDb.Columns.IS_HIGHLIGHTED + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.NewsDb.Columns.PUBLISH_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ Contracts.NewsDb.Columns.TITLE + " TEXT NOT NULL, "
			+ Contracts.NewsDb.Columns.SOURCE + " TEXT, "
			+ Contracts.NewsDb.Columns.LEAD + " TEXT, "
			+ Contracts.NewsDb.Columns.CONTENT + " TEXT, "
			+ Contracts.NewsDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + " TEXT, "
			+ Contracts.NewsDb.Columns.UPDATED_AT + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Same shape as the news table, with length, description and two link columns instead of lead
	 * and content. Its first six columns feed the union views below in the same order as the news
	 * columns.
	 */
	private static final String CREATE_TABLE_VIDEO = "CREATE TABLE " + Contracts.VideoDb.TABLE_NAME + " ("
			+ Contracts.VideoDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.VideoDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.VideoDb.Columns.IS_HUNGARIAN + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.VideoDb.Columns.PUBLISH_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ Contracts.VideoDb.Columns.TITLE + " TEXT NOT NULL, "
			+ Contracts.VideoDb.Columns.SOURCE + " TEXT, "
			+ Contracts.VideoDb.Columns.LENGTH + " TEXT, "
			+ Contracts.VideoDb.Columns.DESCRIPTION + " TEXT, "
			+ Contracts.VideoDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.VideoDb.Columns.IMAGE_THUMBNAIL + " TEXT, "
			+ Contracts.VideoDb.Columns.HD_LINK + " TEXT, " + Contracts.VideoDb.Columns.SD_LINK + " TEXT, "
			+ Contracts.VideoDb.Columns.UPDATED_AT + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Its _ID, flags, PUBLISH_DATE, TITLE and IMAGE_THUMBNAIL feed the same union views as news
	 * and video.
	 */
	private static final String CREATE_TABLE_GALLERY = "CREATE TABLE " + Contracts.GalleryDb.TABLE_NAME + " ("
			+ Contracts.GalleryDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.GalleryDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.GalleryDb.Columns.IS_HUNGARIAN + " INTEGER NOT NULL DEFAULT 0, "
			+ Contracts.GalleryDb.Columns.PUBLISH_DATE + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')), "
			+ Contracts.GalleryDb.Columns.TITLE + " TEXT NOT NULL, "
			+ Contracts.GalleryDb.Columns.SOURCE + " TEXT, "
			+ Contracts.GalleryDb.Columns.DESCRIPTION + " TEXT, "
			+ Contracts.GalleryDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.GalleryDb.Columns.IMAGE_THUMBNAIL + " TEXT, "
			+ Contracts.GalleryDb.Columns.UPDATED_AT + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * GALLERY_ID is required and indexed below. POSITION defaults to 100 when the insert omits it.
	 */
	private static final String CREATE_TABLE_GALLERY_IMAGE = "CREATE TABLE " + Contracts.GalleryImageDb.TABLE_NAME + " ("
			+ Contracts.GalleryImageDb.Columns._ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
			+ Contracts.GalleryImageDb.Columns.GALLERY_ID + " INTEGER NOT NULL, "
			+ Contracts.GalleryImageDb.Columns.IMAGE_PHOTO + " TEXT, "
			+ Contracts.GalleryImageDb.Columns.IMAGE_PHOTO_BIG + " TEXT, "
			+ Contracts.GalleryImageDb.Columns.IMAGE_THUMBNAIL + " TEXT, "
			+ Contracts.GalleryImageDb.Columns.DESCRIPTION + " TEXT, "
			+ Contracts.GalleryImageDb.Columns.POSITION + " INTEGER NOT NULL DEFAULT 100, "
			+ Contracts.GalleryImageDb.Columns.UPDATED_AT + " INTEGER NOT NULL DEFAULT (strftime('%s', 'now')));";

	/**
	 * Merges news, video and gallery into one list with identical columns and a literal type tag.
	 * The result column names come from the first (news) SELECT, so the other two SELECTs must
	 * list their columns in the same order. Ids from different tables can collide, so a row is
	 * identified by the (_ID, type) pair. UNION also drops rows that are exact duplicates.
	 */
	private static final String CREATE_VIEW_ARTICLE = "CREATE VIEW " + Contracts.ArticleDb.TABLE_NAME + " AS "
			+ "SELECT n." + Contracts.NewsDb.Columns._ID + ", n." + Contracts.NewsDb.Columns.IS_PARALYMPICS + ", n."
			+ Contracts.NewsDb.Columns.IS_HUNGARIAN + ", n." + Contracts.NewsDb.Columns.PUBLISH_DATE + ", n."
			+ Contracts.NewsDb.Columns.TITLE + ", n." + Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + ", 'news' AS type"
			+ " FROM " + Contracts.NewsDb.TABLE_NAME + " AS n UNION SELECT v." + Contracts.VideoDb.Columns._ID
			+ ", v." + Contracts.VideoDb.Columns.IS_PARALYMPICS + ", v." + Contracts.VideoDb.Columns.IS_HUNGARIAN
			+ ", v." + Contracts.VideoDb.Columns.PUBLISH_DATE + ", v." + Contracts.VideoDb.Columns.TITLE + ", v."
			+ Contracts.VideoDb.Columns.IMAGE_THUMBNAIL + ", 'video' AS type"
			+ " FROM " + Contracts.VideoDb.TABLE_NAME + " AS v UNION SELECT g." + Contracts.GalleryDb.Columns._ID
			+ ", g." + Contracts.GalleryDb.Columns.IS_PARALYMPICS + ", g." + Contracts.GalleryDb.Columns.IS_HUNGARIAN
			+ ", g." + Contracts.GalleryDb.Columns.PUBLISH_DATE + ", g." + Contracts.GalleryDb.Columns.TITLE + ", g."
			+ Contracts.GalleryDb.Columns.IMAGE_THUMBNAIL + ", 'gallery' AS type"
			+ " FROM " + Contracts.GalleryDb.TABLE_NAME + " AS g";

	/**
	 * Link tables declare their two columns with no type, so SQLite keeps values as inserted.
	 * There is no key or uniqueness constraint, so the same pair can be stored twice. In the union
	 * views below such duplicate pairs collapse into one row. This table links a parent news item
	 * to a child news item.
	 */
	private static final String CREATE_TABLE_NEWS_X_NEWS = "CREATE TABLE "
			+ Contracts.NewsXNewsDb.TABLE_NAME + " ("
			+ Contracts.NewsXNewsDb.Columns.PARENT_ID + ", "
			+ Contracts.NewsXNewsDb.Columns.CHILD_ID + ");";

	/**
	 * Links a news item (PARENT_ID) to a gallery (CHILD_ID). It is read by the news article view.
	 */
	private static final String CREATE_TABLE_NEWS_X_GALLERY = "CREATE TABLE "
			+ Contracts.NewsXGalleryDb.TABLE_NAME + " ("
			+ Contracts.NewsXGalleryDb.Columns.PARENT_ID + ", "
			+ Contracts.NewsXGalleryDb.Columns.CHILD_ID + ");";

	/**
	 * Links a news item (PARENT_ID) to a video (CHILD_ID). The news article view joins it on
	 * CHILD_ID, and the video-has-news view joins it on PARENT_ID.
	 */
	private static final String CREATE_TABLE_NEWS_X_VIDEO = "CREATE TABLE "
			+ Contracts.NewsXVideoDb.TABLE_NAME + " ("
			+ Contracts.NewsXVideoDb.Columns.PARENT_ID + ", "
			+ Contracts.NewsXVideoDb.Columns.CHILD_ID + ");";

	/**
	 * Links a news item (PARENT_ID) to a participant (CHILD_ID). It is read by the participant
	 * article view.
	 */
	private static final String CREATE_TABLE_NEWS_X_PARTICIPANT = "CREATE TABLE "
			+ Contracts.NewsXParticipantDb.TABLE_NAME + " ("
			+ Contracts.NewsXParticipantDb.Columns.PARENT_ID + ", "
			+ Contracts.NewsXParticipantDb.Columns.CHILD_ID + ");";

	/**
	 * Links a news item (PARENT_ID) to a sport (CHILD_ID). It is read by the sport article view.
	 */
	private static final String CREATE_TABLE_NEWS_X_SPORT = "CREATE TABLE "
			+ Contracts.NewsXSportDb.TABLE_NAME + " ("
			+ Contracts.NewsXSportDb.Columns.PARENT_ID + ", "
			+ Contracts.NewsXSportDb.Columns.CHILD_ID + ");";

	/**
	 * Links a gallery (PARENT_ID) to a participant (CHILD_ID), for the participant article view.
	 */
	private static final String CREATE_TABLE_GALLERY_X_PARTICIPANT = "CREATE TABLE "
			+ Contracts.GalleryXParticipantDb.TABLE_NAME + " ("
			+ Contracts.GalleryXParticipantDb.Columns.PARENT_ID + ", "
			+ Contracts.GalleryXParticipantDb.Columns.CHILD_ID + ");";

	/**
	 * Links a gallery (PARENT_ID) to a sport (CHILD_ID), for the sport article view.
	 */
	private static final String CREATE_TABLE_GALLERY_X_SPORT = "CREATE TABLE "
			+ Contracts.GalleryXSportDb.TABLE_NAME + " ("
			+ Contracts.GalleryXSportDb.Columns.PARENT_ID + ", "
			+ Contracts.GalleryXSportDb.Columns.CHILD_ID + ");";

	/**
	 * Links a video (PARENT_ID) to a participant (CHILD_ID), for the participant article view.
	 */
	private static final String CREATE_TABLE_VIDEO_X_PARTICIPANT = "CREATE TABLE "
			+ Contracts.VideoXParticipantDb.TABLE_NAME + " ("
			+ Contracts.VideoXParticipantDb.Columns.PARENT_ID + ", "
			+ Contracts.VideoXParticipantDb.Columns.CHILD_ID + ");";

	/**
	 * Links a video (PARENT_ID) to a sport (CHILD_ID), for the sport article view.
	 */
	private static final String CREATE_TABLE_VIDEO_X_SPORT = "CREATE TABLE "
			+ Contracts.VideoXSportDb.TABLE_NAME + " ("
			+ Contracts.VideoXSportDb.Columns.PARENT_ID + ", "
			+ Contracts.VideoXSportDb.Columns.CHILD_ID + ");";

	/**
	 * Adds the sport name, sport image and rank to each participant through two LEFT JOINs. A
	 * participant with no sport or ranking still appears, with nulls in those columns. There is no
	 * UNION here, so a participant with two ranking rows appears twice, once per rank.
	 */
	private static final String CREATE_VIEW_PARTICIPANT_WITH_JOINED_DATA = "CREATE VIEW "
			+ Contracts.ParticipantDb.APPENDED_VIEW_NAME + " AS "
			+ "SELECT p.*,"
			+ " s." + Contracts.SportDb.Columns.NAME + " AS " + Contracts.ParticipantDb.SELECT_SPORT_NAME + ","
			+ " s." + Contracts.SportDb.Columns.IMAGE_PHOTO + " AS " + Contracts.ParticipantDb.SELECT_SPORT_IMAGE
			+ ", r." + Contracts.RankingDb.Columns.RANK + " AS " + Contracts.ParticipantDb.SELECT_RANKING_RANK
			+ " FROM " + Contracts.ParticipantDb.TABLE_NAME + " AS p"
			+ " LEFT JOIN " + Contracts.SportDb.TABLE_NAME + " AS s ON s." + Contracts.SportDb.Columns._ID
			+ " = p." + Contracts.ParticipantDb.Columns.SPORT_ID
			+ " LEFT JOIN " + Contracts.RankingDb.TABLE_NAME + " AS r ON r." + Contracts.RankingDb.Columns.PARTICIPANT_ID
			+ " = p." + Contracts.ParticipantDb.Columns._ID;

	/**
	 * Lists every news, video and gallery item together with the id of a news item that links it
	 * as a child, exposed as NEWS_ID. Filtering on NEWS_ID = x therefore gives the items attached
	 * to news x. Example: video 7 linked under news 3 and news 4 yields two rows, (7, …, 'video',
	 * 3) and (7, …, 'video', 4). An unlinked item still yields one row with a null NEWS_ID.
	 */
	private static final String CREATE_VIEW_NEWS_ARTICLE = "CREATE VIEW "
			+ Contracts.ArticleDb.NEWSARTICLE_VIEW_NAME + " AS "
			+ "SELECT n." + Contracts.NewsDb.Columns._ID + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_PARALYMPICS + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_HUNGARIAN + ", "
			+ "n." + Contracts.NewsDb.Columns.PUBLISH_DATE + ", "
			+ "n." + Contracts.NewsDb.Columns.TITLE + ", "
			+ "n." + Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'news' AS type, "
			+ "nn." + Contracts.NewsXNewsDb.Columns.PARENT_ID + " AS " + Contracts.ArticleDb.Columns.NEWS_ID
			+ " FROM " + Contracts.NewsDb.TABLE_NAME + " AS n "
			+ "LEFT JOIN " + Contracts.NewsXNewsDb.TABLE_NAME + " AS nn"
			+ " ON nn." + Contracts.NewsXNewsDb.Columns.CHILD_ID + " = n." + Contracts.NewsDb.Columns._ID
			+ " UNION SELECT v." + Contracts.VideoDb.Columns._ID + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_PARALYMPICS + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_HUNGARIAN + ", "
			+ "v." + Contracts.VideoDb.Columns.PUBLISH_DATE + ", "
			+ "v." + Contracts.VideoDb.Columns.TITLE + ", "
			+ "v." + Contracts.VideoDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'video' AS type, "
			+ "nv." + Contracts.NewsXVideoDb.Columns.PARENT_ID + " AS " + Contracts.ArticleDb.Columns.NEWS_ID
			+ " FROM " + Contracts.VideoDb.TABLE_NAME + " AS v "
			+ "LEFT JOIN " + Contracts.NewsXVideoDb.TABLE_NAME + " AS nv"
			+ " ON nv." + Contracts.NewsXVideoDb.Columns.CHILD_ID + " = v." + Contracts.VideoDb.Columns._ID
			+ " UNION SELECT g." + Contracts.GalleryDb.Columns._ID + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_PARALYMPICS + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_HUNGARIAN + ", "
			+ "g." + Contracts.GalleryDb.Columns.PUBLISH_DATE + ", "
			+ "g." + Contracts.GalleryDb.Columns.TITLE + ", "
			+ "g." + Contracts.GalleryDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'gallery' AS type, "
			+ "ng." + Contracts.NewsXGalleryDb.Columns.PARENT_ID + " AS " + Contracts.ArticleDb.Columns.NEWS_ID
			+ " FROM " + Contracts.GalleryDb.TABLE_NAME + " AS g "
			+ "LEFT JOIN " + Contracts.NewsXGalleryDb.TABLE_NAME + " AS ng"
			+ " ON ng." + Contracts.NewsXGalleryDb.Columns.CHILD_ID + " = g." + Contracts.GalleryDb.Columns._ID + ";";

	/**
	 * Reads the news-to-video link in the opposite direction to the news article view: it joins on
	 * PARENT_ID = news id and exposes CHILD_ID as VIDEO_ID. Filtering on VIDEO_ID = v gives the
	 * news items that link video v. Only news rows appear, but the literal type column keeps the
	 * row shape of the article views.
	 */
	private static final String CREATE_VIEW_VIDEO_HAS_NEWS = "CREATE VIEW "
			+ Contracts.NewsDb.VIDEOHASNEWS_VIEW_NAME + " AS "
			+ "SELECT n." + Contracts.NewsDb.Columns._ID + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_PARALYMPICS + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_HUNGARIAN + ", "
			+ "n." + Contracts.NewsDb.Columns.PUBLISH_DATE + ", "
			+ "n." + Contracts.NewsDb.Columns.TITLE + ", "
			+ "n." + Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'news' AS type, "
			+ "nn." + Contracts.NewsXVideoDb.Columns.CHILD_ID + " AS " + Contracts.NewsDb.Columns.VIDEO_ID
			+ " FROM " + Contracts.NewsDb.TABLE_NAME + " AS n "
			+ "LEFT JOIN " + Contracts.NewsXVideoDb.TABLE_NAME + " AS nn"
			+ " ON nn." + Contracts.NewsXVideoDb.Columns.PARENT_ID + " = n." + Contracts.NewsDb.Columns._ID;

	/**
	 * Here the article is the link's parent, and the linked sport's id (CHILD_ID) is exposed as
	 * SPORT_ID. Filtering on SPORT_ID = s lists news, videos and galleries tagged with sport s.
	 * Example: a gallery linked to sports 2 and 5 gives two rows with SPORT_ID 2 and 5, and an
	 * untagged one gives one row with a null SPORT_ID.
	 */
	private static final String CREATE_VIEW_SPORT_ARTICLE = "CREATE VIEW "
			+ Contracts.ArticleDb.SPORTARTICLE_VIEW_NAME + " AS "
			+ "SELECT n." + Contracts.NewsDb.Columns._ID + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_PARALYMPICS + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_HUNGARIAN + ", "
			+ "n." + Contracts.NewsDb.Columns.PUBLISH_DATE + ", "
			+ "n." + Contracts.NewsDb.Columns.TITLE + ", "
			+ "n." + Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'news' AS type, "
			+ "ns." + Contracts.NewsXSportDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.SPORT_ID
			+ " FROM " + Contracts.NewsDb.TABLE_NAME + " AS n "
			+ "LEFT JOIN " + Contracts.NewsXSportDb.TABLE_NAME + " AS ns"
			+ " ON ns." + Contracts.NewsXSportDb.Columns.PARENT_ID + " = n." + Contracts.NewsDb.Columns._ID
			+ " UNION SELECT v." + Contracts.VideoDb.Columns._ID + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_PARALYMPICS + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_HUNGARIAN + ", "
			+ "v." + Contracts.VideoDb.Columns.PUBLISH_DATE + ", "
			+ "v." + Contracts.VideoDb.Columns.TITLE + ", "
			+ "v." + Contracts.VideoDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'video' AS type, "
			+ "vs." + Contracts.VideoXSportDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.SPORT_ID
			+ " FROM " + Contracts.VideoDb.TABLE_NAME + " AS v "
			+ "LEFT JOIN " + Contracts.VideoXSportDb.TABLE_NAME + " AS vs"
			+ " ON vs." + Contracts.VideoXSportDb.Columns.PARENT_ID + " = v." + Contracts.VideoDb.Columns._ID
			+ " UNION SELECT g." + Contracts.GalleryDb.Columns._ID + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_PARALYMPICS + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_HUNGARIAN + ", "
			+ "g." + Contracts.GalleryDb.Columns.PUBLISH_DATE + ", "
			+ "g." + Contracts.GalleryDb.Columns.TITLE + ", "
			+ "g." + Contracts.GalleryDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'gallery' AS type, "
			+ "gs." + Contracts.GalleryXSportDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.SPORT_ID
			+ " FROM " + Contracts.GalleryDb.TABLE_NAME + " AS g "
			+ "LEFT JOIN " + Contracts.GalleryXSportDb.TABLE_NAME + " AS gs"
			+ " ON gs." + Contracts.GalleryXSportDb.Columns.PARENT_ID + " = g." + Contracts.GalleryDb.Columns._ID + ";";

	/**
	 * Same pattern as the sport article view, using the three participant link tables and exposing
	 * the linked participant as PARTICIPANT_ID. Existing files receive changes to this string only
	 * through a version step in onUpgrade that drops and recreates the view, as the version-6 step
	 * does.
	 */
	private static final String CREATE_VIEW_PARTICIPANT_ARTICLE = "CREATE VIEW "
			+ Contracts.ArticleDb.PARTICIPANTARTICLE_VIEW_NAME + " AS "
			+ "SELECT n." + Contracts.NewsDb.Columns._ID + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_PARALYMPICS + ", "
			+ "n." + Contracts.NewsDb.Columns.IS_HUNGARIAN + ", "
			+ "n." + Contracts.NewsDb.Columns.PUBLISH_DATE + ", "
			+ "n." + Contracts.NewsDb.Columns.TITLE + ", "
			+ "n." + Contracts.NewsDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'news' AS type, "
			+ "ns." + Contracts.NewsXParticipantDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.PARTICIPANT_ID
			+ " FROM " + Contracts.NewsDb.TABLE_NAME + " AS n "
			+ "LEFT JOIN " + Contracts.NewsXParticipantDb.TABLE_NAME + " AS ns"
			+ " ON ns." + Contracts.NewsXParticipantDb.Columns.PARENT_ID + " = n." + Contracts.NewsDb.Columns._ID
			+ " UNION SELECT v." + Contracts.VideoDb.Columns._ID + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_PARALYMPICS + ", "
			+ "v." + Contracts.VideoDb.Columns.IS_HUNGARIAN + ", "
			+ "v." + Contracts.VideoDb.Columns.PUBLISH_DATE + ", "
			+ "v." + Contracts.VideoDb.Columns.TITLE + ", "
			+ "v." + Contracts.VideoDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'video' AS type, "
			+ "vs." + Contracts.VideoXParticipantDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.PARTICIPANT_ID
			+ " FROM " + Contracts.VideoDb.TABLE_NAME + " AS v "
			+ "LEFT JOIN " + Contracts.VideoXParticipantDb.TABLE_NAME + " AS vs"
			+ " ON vs." + Contracts.VideoXParticipantDb.Columns.PARENT_ID + " = v." + Contracts.VideoDb.Columns._ID
			+ " UNION SELECT g." + Contracts.GalleryDb.Columns._ID + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_PARALYMPICS + ", "
			+ "g." + Contracts.GalleryDb.Columns.IS_HUNGARIAN + ", "
			+ "g." + Contracts.GalleryDb.Columns.PUBLISH_DATE + ", "
			+ "g." + Contracts.GalleryDb.Columns.TITLE + ", "
			+ "g." + Contracts.GalleryDb.Columns.IMAGE_THUMBNAIL + ", "
			+ "'gallery' AS type, "
			+ "gs." + Contracts.GalleryXParticipantDb.Columns.CHILD_ID + " AS " + Contracts.ArticleDb.Columns.PARTICIPANT_ID
			+ " FROM " + Contracts.GalleryDb.TABLE_NAME + " AS g "
			+ "LEFT JOIN " + Contracts.GalleryXParticipantDb.TABLE_NAME + " AS gs"
			+ " ON gs." + Contracts.GalleryXParticipantDb.Columns.PARENT_ID + " = g." + Contracts.GalleryDb.Columns._ID + ";";

	/**
	 * Speeds up fetching a gallery's images by GALLERY_ID.
	 */
	private static final String CREATE_INDEX_GALLERY_IMAGE =
	"CREATE INDEX gallery_image_" + Contracts.GalleryImageDb.Columns.GALLERY_ID
			+ "_idx ON " + Contracts.GalleryImageDb.TABLE_NAME + "(" + Contracts.GalleryImageDb.Columns.GALLERY_ID
			+ "); "
			;

	/**
	 * Supports lookups and ordering of participants by name.
	 */
	private static final String CREATE_INDEX_PARTICIPANT =
	"CREATE INDEX participant_" + Contracts.ParticipantDb.Columns.NAME
			+ "_idx ON " + Contracts.ParticipantDb.TABLE_NAME + "( " + Contracts.ParticipantDb.Columns.NAME + ");";

	/**
	 * Serves the participant joined view's join on RANKING.PARTICIPANT_ID.
	 */
	private static final String CREATE_INDEX_RANKING =
	"CREATE INDEX ranking_" + Contracts.RankingDb.Columns.PARTICIPANT_ID
			+ "_idx ON " + Contracts.RankingDb.TABLE_NAME + "(" + Contracts.RankingDb.Columns.PARTICIPANT_ID + ");";

	/**
	 * Serves the event view's sport join and filtering events by sport.
	 */
	private static final String CREATE_INDEX_EVENT =
	"CREATE INDEX event_" + Contracts.EventDb.Columns.SPORT_ID
			+ "_idx ON " + Contracts.EventDb.TABLE_NAME + "(" + Contracts.EventDb.Columns.SPORT_ID + ");";

		
	/**
	 * Each of these strings holds two CREATE INDEX statements separated by "; ", which onCreate
	 * runs one at a time, since execSQL runs only the first statement of a string.
	 */
	private static final String CREATE_CROSSTABLE_INDEX_NEWS_X_NEWS =
	"CREATE INDEX " + Contracts.NewsXNewsDb.TABLE_NAME + "_"
			+ Contracts.NewsXNewsDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.NewsXNewsDb.TABLE_NAME
			+ "(" + Contracts.NewsXNewsDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.NewsXNewsDb.TABLE_NAME + "_"
			+ Contracts.NewsXNewsDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.NewsXNewsDb.TABLE_NAME
			+ "(" + Contracts.NewsXNewsDb.Columns.CHILD_ID + ");"
			;

	/**
	 * Both link columns are indexed because the views join some link tables on CHILD_ID and others
	 * on PARENT_ID. Each index name is built from its table and column names, which keeps it
	 * unique in the database.
	 */
	private static final String CREATE_CROSSTABLE_INDEX_NEWS_X_GALLERY =
	"CREATE INDEX " + Contracts.NewsXGalleryDb.TABLE_NAME + "_"
			+ Contracts.NewsXGalleryDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.NewsXGalleryDb.TABLE_NAME
			+ "(" + Contracts.NewsXGalleryDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.NewsXGalleryDb.TABLE_NAME + "_"
			+ Contracts.NewsXGalleryDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.NewsXGalleryDb.TABLE_NAME
			+ "(" + Contracts.NewsXGalleryDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_NEWS_X_VIDEO =
	"CREATE INDEX " + Contracts.NewsXVideoDb.TABLE_NAME + "_"
			+ Contracts.NewsXVideoDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.NewsXVideoDb.TABLE_NAME
			+ "(" + Contracts.NewsXVideoDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.NewsXVideoDb.TABLE_NAME + "_"
			+ Contracts.NewsXVideoDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.NewsXVideoDb.TABLE_NAME
			+ "(" + Contracts.NewsXVideoDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_NEWS_X_PARTICIPANT =
	"CREATE INDEX " + Contracts.NewsXParticipantDb.TABLE_NAME + "_"
			+ Contracts.NewsXParticipantDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.NewsXParticipantDb.TABLE_NAME
			+ "(" + Contracts.NewsXParticipantDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.NewsXParticipantDb.TABLE_NAME + "_"
			+ Contracts.NewsXParticipantDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.NewsXParticipantDb.TABLE_NAME
			+ "(" + Contracts.NewsXParticipantDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_NEWS_X_SPORT =
	"CREATE INDEX " + Contracts.NewsXSportDb.TABLE_NAME + "_"
			+ Contracts.NewsXSportDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.NewsXSportDb.TABLE_NAME
			+ "(" + Contracts.NewsXSportDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.NewsXSportDb.TABLE_NAME + "_"
			+ Contracts.NewsXSportDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.NewsXSportDb.TABLE_NAME
			+ "(" + Contracts.NewsXSportDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_GALLERY_X_PARTICIPANT =
	"CREATE INDEX " + Contracts.GalleryXParticipantDb.TABLE_NAME + "_"
			+ Contracts.GalleryXParticipantDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.GalleryXParticipantDb.TABLE_NAME
			+ "(" + Contracts.GalleryXParticipantDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.GalleryXParticipantDb.TABLE_NAME + "_"
			+ Contracts.GalleryXParticipantDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.GalleryXParticipantDb.TABLE_NAME
			+ "(" + Contracts.GalleryXParticipantDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_GALLERY_X_SPORT =
	"CREATE INDEX " + Contracts.GalleryXSportDb.TABLE_NAME + "_"
			+ Contracts.GalleryXSportDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.GalleryXSportDb.TABLE_NAME
			+ "(" + Contracts.GalleryXSportDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.GalleryXSportDb.TABLE_NAME + "_"
			+ Contracts.GalleryXSportDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.GalleryXSportDb.TABLE_NAME
			+ "(" + Contracts.GalleryXSportDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_VIDEO_X_PARTICIPANT =
	"CREATE INDEX " + Contracts.VideoXParticipantDb.TABLE_NAME + "_"
			+ Contracts.VideoXParticipantDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.VideoXParticipantDb.TABLE_NAME
			+ "(" + Contracts.VideoXParticipantDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.VideoXParticipantDb.TABLE_NAME + "_"
			+ Contracts.VideoXParticipantDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.VideoXParticipantDb.TABLE_NAME
			+ "(" + Contracts.VideoXParticipantDb.Columns.CHILD_ID + ");"
			;

	private static final String CREATE_CROSSTABLE_INDEX_VIDEO_X_SPORT =
	"CREATE INDEX " + Contracts.VideoXSportDb.TABLE_NAME + "_"
			+ Contracts.VideoXSportDb.Columns.PARENT_ID
			+ "_idx ON " + Contracts.VideoXSportDb.TABLE_NAME
			+ "(" + Contracts.VideoXSportDb.Columns.PARENT_ID + "); "
			+ "CREATE INDEX " + Contracts.VideoXSportDb.TABLE_NAME + "_"
			+ Contracts.VideoXSportDb.Columns.CHILD_ID
			+ "_idx ON " + Contracts.VideoXSportDb.TABLE_NAME
			+ "(" + Contracts.VideoXSportDb.Columns.CHILD_ID + ");"
			;

	/**
	 * The cursor factory is null, so the platform's default cursors are used. The file is opened,
	 * and created or upgraded, only when the first readable or writable database is requested, not
	 * here.
	 */
	public DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The platform runs this inside a transaction and records DB_VERSION only on success, so a
	 * failing statement rolls everything back and leaves the file to be built again on the next
	 * open. Fresh installs get the full current schema here and never pass through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// create tables
		db.execSQL(CREATE_TABLE_SPORT);

		db.execSQL(CREATE_TABLE_MEDAL_TABLE);

		db.execSQL(CREATE_TABLE_EVENT);

		db.execSQL(CREATE_TABLE_PARTICIPANT);

		db.execSQL(CREATE_TABLE_RANKING);

		db.execSQL(CREATE_TABLE_NEWS);

		db.execSQL(CREATE_TABLE_VIDEO);

		db.execSQL(CREATE_TABLE_GALLERY);

		db.execSQL(CREATE_TABLE_GALLERY_IMAGE);
		
		// None of the tables declare foreign keys, so their creation order among themselves
		// carries no constraint.
		db.execSQL(CREATE_TABLE_NEWS_X_NEWS);
		
		db.execSQL(CREATE_TABLE_NEWS_X_GALLERY);

		db.execSQL(CREATE_TABLE_NEWS_X_VIDEO);
		
		db.execSQL(CREATE_TABLE_NEWS_X_PARTICIPANT);
		
		db.execSQL(CREATE_TABLE_NEWS_X_SPORT);

		db.execSQL(CREATE_TABLE_GALLERY_X_PARTICIPANT);

		db.execSQL(CREATE_TABLE_GALLERY_X_SPORT);

		db.execSQL(CREATE_TABLE_VIDEO_X_PARTICIPANT);

		db.execSQL(CREATE_TABLE_VIDEO_X_SPORT);

		// Views are created only after every table they select from exists.
		db.execSQL(CREATE_VIEW_EVENT_WITH_JOINED_DATA);

		db.execSQL(CREATE_VIEW_ARTICLE);

		db.execSQL(CREATE_VIEW_NEWS_ARTICLE);

		db.execSQL(CREATE_VIEW_VIDEO_HAS_NEWS);

		db.execSQL(CREATE_VIEW_SPORT_ARTICLE);

		// This creates the current participant article definition, the same one the version-6 step
		// rebuilds for older files.
		db.execSQL(CREATE_VIEW_PARTICIPANT_ARTICLE);

		// Created last among the views. It is the one view with no matching step in onUpgrade.
		db.execSQL(CREATE_VIEW_PARTICIPANT_WITH_JOINED_DATA);

		// create indexes
		db.execSQL(CREATE_INDEX_EVENT);

		db.execSQL(CREATE_INDEX_PARTICIPANT);

		db.execSQL(CREATE_INDEX_RANKING);

		db.execSQL(CREATE_INDEX_GALLERY_IMAGE);

		// Splitting on "; " gives the two index statements. Example: "CREATE INDEX t_p_idx ON
		// t(p); CREATE INDEX t_c_idx ON t(c);" becomes "CREATE INDEX t_p_idx ON t(p)" and "CREATE
		// INDEX t_c_idx ON t(c);", and execSQL accepts the trailing semicolon. The table and
		// column names must not themselves contain "; ".
		for (String index : CREATE_CROSSTABLE_INDEX_NEWS_X_NEWS.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_NEWS_X_GALLERY.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_NEWS_X_VIDEO.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_NEWS_X_PARTICIPANT.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_NEWS_X_SPORT.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_GALLERY_X_PARTICIPANT.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_GALLERY_X_SPORT.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_VIDEO_X_PARTICIPANT.split("; ")) db.execSQL(index);

		for (String index : CREATE_CROSSTABLE_INDEX_VIDEO_X_SPORT.split("; ")) db.execSQL(index);

	}

	/**
	 * The checks are independent ifs, not else-ifs, so every step above the old version runs, in
	 * ascending order. Example: oldVersion 3 runs the steps for below 4, 5 and 6. newVersion is
	 * only logged. The platform wraps this in a transaction, so a failing step leaves the file at
	 * its old version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Verbose-level log, usually filtered out of release log output.
		Log.v(DEBUG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
		// Files at version 1 lack the news article view.
		if (oldVersion < 2) {
			db.execSQL(CREATE_VIEW_NEWS_ARTICLE);
		}
		// Files below version 3 lack the video-has-news view.
		if (oldVersion < 3) {
			db.execSQL(CREATE_VIEW_VIDEO_HAS_NEWS);
		}
		// Files below version 4 lack the event view with the joined sport name.
		if (oldVersion < 4) {
			db.execSQL(CREATE_VIEW_EVENT_WITH_JOINED_DATA);
		}
		// SQLite requires a non-null default when adding a NOT NULL column, and the DEFAULT 0 also
		// gives every existing participant row the value 0.
		if (oldVersion < 5) {
			db.execSQL("ALTER TABLE " + Contracts.ParticipantDb.TABLE_NAME
					+ " ADD COLUMN " + Contracts.ParticipantDb.Columns.IS_PARALYMPICS + " INTEGER NOT NULL DEFAULT 0;");
		}
		// The drop has to come first: SQLite has no way to alter a view, and creating it again
		// under the same name would fail while the old definition exists.
		if (oldVersion < 6) {
			db.execSQL("DROP VIEW " + Contracts.ArticleDb.PARTICIPANTARTICLE_VIEW_NAME + ";");
			db.execSQL(CREATE_VIEW_PARTICIPANT_ARTICLE);
		}
	}
}
