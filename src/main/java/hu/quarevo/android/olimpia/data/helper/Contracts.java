/*
 * Holds only string constants. Each table has a nested class with its TABLE_NAME, any view or
 * extra names, and a Columns class with its column names, so every SQL statement spells these
 * names the same way. The Columns classes that implement BaseColumns also carry _ID ("_id") and
 * _COUNT. ArticleDb.Columns does not implement it, and the nine cross tables share parent_id and
 * child_id through CrossColumns.
 */
package hu.quarevo.android.olimpia.data.helper;

import android.provider.BaseColumns;

/**
 * Table, view and column names of the database built by DatabaseOpenHelper.
 */
public final class Contracts {

	/**
	 * The private constructor stops anyone from creating an instance; every member is static.
	 */
	private Contracts() {
	}

	/**
	 * The sports, medal_table, events, participants and rankings tables call their UPDATED column
	 * "updated". The news, videos, galleries and galleryimages tables call it "updated_at"
	 * instead. Queries that span both groups must use the right constant.
	 */
	public static final class SportDb {
		public static final String TABLE_NAME = "sports";

		/**
		 * Implementing BaseColumns adds _ID, so a query on this table can select "_id" as
		 * Android's cursor adapters expect.
		 */
		public static final class Columns implements BaseColumns {
			public static final String NAME = "name";
			public static final String NAME_UNACCENTED = "name_unaccented";
			/**
			 * The name is_paralympics also appears in the medal_table, participants, news, videos
			 * and galleries tables. In a join of two of these tables it must be qualified with
			 * TABLE_NAME.
			 */
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String IS_FAVORITE = "is_favorite";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String UPDATED = "updated";
		}
	}

	public static final class MedalTableDb {
		public static final String TABLE_NAME = "medal_table";

		/**
		 * Besides the three medal counts, POINTS is a separate column, so a query can sort by
		 * either the counts or the points.
		 */
		public static final class Columns implements BaseColumns {
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String COUNTRY_NAME = "country_name";
			public static final String COUNTRY_CODE = "country_code";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String MEDAL_COUNT_GOLD = "medal_count_gold";
			public static final String MEDAL_COUNT_SILVER = "medal_count_silver";
			public static final String MEDAL_COUNT_BRONZE = "medal_count_bronze";
			public static final String POINTS = "points";
			public static final String UPDATED = "updated";
		}
	}

	public static final class EventDb {
		public static final String TABLE_NAME = "events";
		public static final String APPENDED_VIEW_NAME = "event_with_joined_data_view";
		/**
		 * SELECT_SPORT_NAME is kept outside Columns, so it is not one of the events table's own
		 * listed columns. ParticipantDb uses the same value, "sport_name".
		 */
		public static final String SELECT_SPORT_NAME = "sport_name";

		/**
		 * This table lists no is_paralympics column, unlike the sports, participants, news, videos
		 * and galleries tables.
		 */
		public static final class Columns implements BaseColumns {
			public static final String SPORT_ID = "sport_id";
			public static final String IS_HUNGARIAN = "is_hungarian";
			public static final String IS_FINAL = "is_final";
			public static final String CHANNEL = "channel";
			public static final String START_TIME = "start_time";
			public static final String END_TIME = "end_time";
			public static final String TEXT_CONTENT = "text_content";
			public static final String TEXT_CONTENT_EXTRA = "text_content_extra";
			public static final String UPDATED = "updated";
		}
	}

	public static final class ParticipantDb {
		public static final String TABLE_NAME = "participants";
		public static final String APPENDED_VIEW_NAME = "participant_with_joined_data_view";
		public static final String SELECT_SPORT_NAME = "sport_name";
		public static final String SELECT_SPORT_IMAGE = "sport_image";
		/**
		 * SELECT_RANKING_RANK is "ranking_rank", which differs from RankingDb's own RANK column,
		 * "rank". The two names must not be mixed up.
		 */
		public static final String SELECT_RANKING_RANK = "ranking_rank";

		public static final class Columns implements BaseColumns {
			public static final String SPORT_ID = "sport_id";
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String NAME = "name";
			public static final String BIRTHDATE = "birthdate";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String IMAGE_THUMBNAIL = "image_thumbnail";
			/**
			 * The constant name and its value differ: RESULT_INFO is the column "result".
			 */
			public static final String RESULT_INFO = "result";
			public static final String DATA_SHEET = "data_sheet";
			public static final String UPDATED = "updated";
		}
	}

	public static final class RankingDb {
		public static final String TABLE_NAME = "rankings";

		public static final class Columns implements BaseColumns {
			public static final String PARTICIPANT_ID = "participant_id";
			public static final String RANK = "rank";
			public static final String DESCRIPTION = "description";
			public static final String UPDATED = "updated";
		}
	}

	public static final class NewsDb {
		public static final String TABLE_NAME = "news";
		/**
		 * This second name stands beside TABLE_NAME in NewsDb. Code that queries by it reads a
		 * different source from the news table.
		 */
		public static final String VIDEOHASNEWS_VIEW_NAME = "video_has_news";

		public static final class Columns implements BaseColumns {
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String IS_HUNGARIAN = "is_hungarian";
			public static final String IS_HIGHLIGHTED = "is_highlighted";
			public static final String PUBLISH_DATE = "publish_date";
			public static final String TITLE = "title";
			public static final String SOURCE = "source";
			public static final String LEAD = "lead";
			public static final String CONTENT = "content";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String IMAGE_THUMBNAIL = "image_thumbnail";
			public static final String UPDATED_AT = "updated_at";
			/**
			 * VIDEO_ID is the only NewsDb column whose name ends in _ID. The NewsX tables further
			 * down give news further parent_id and child_id pairs.
			 */
			public static final String VIDEO_ID = "video_id";
		}
	}

	public static final class VideoDb {
		public static final String TABLE_NAME = "videos";

		public static final class Columns implements BaseColumns {
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String IS_HUNGARIAN = "is_hungarian";
			public static final String PUBLISH_DATE = "publish_date";
			public static final String TITLE = "title";
			public static final String SOURCE = "source";
			public static final String LENGTH = "length";
			public static final String DESCRIPTION = "description";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String IMAGE_THUMBNAIL = "image_thumbnail";
			/**
			 * HD_LINK and SD_LINK are two separate columns, so each row can hold both values.
			 */
			public static final String HD_LINK = "hd_link";
			public static final String SD_LINK = "sd_link";
			public static final String UPDATED_AT = "updated_at";
		}
	}

	public static final class GalleryDb {
		public static final String TABLE_NAME = "galleries";

		public static final class Columns implements BaseColumns {
			public static final String IS_PARALYMPICS = "is_paralympics";
			public static final String IS_HUNGARIAN = "is_hungarian";
			public static final String PUBLISH_DATE = "publish_date";
			public static final String TITLE = "title";
			public static final String SOURCE = "source";
			public static final String DESCRIPTION = "description";
			public static final String IMAGE_PHOTO = "image_photo";
			public static final String IMAGE_THUMBNAIL = "image_thumbnail";
			public static final String UPDATED_AT = "updated_at";
		}
	}

	public static final class GalleryImageDb {
		public static final String TABLE_NAME = "galleryimages";

		public static final class Columns implements BaseColumns {
			public static final String GALLERY_ID = "gallery_id";
			public static final String IMAGE_PHOTO = "image_photo";
			/**
			 * A gallery image row has three image columns: IMAGE_PHOTO, IMAGE_PHOTO_BIG and
			 * IMAGE_THUMBNAIL.
			 */
			public static final String IMAGE_PHOTO_BIG = "image_photo_big";
			public static final String IMAGE_THUMBNAIL = "image_thumbnail";
			public static final String DESCRIPTION = "description";
			public static final String POSITION = "position";
			public static final String UPDATED_AT = "updated_at";
		}
	}

	public static final class ArticleDb {
		public static final String TABLE_NAME = "articles";
		/**
		 * ArticleDb lists three view names, and its Columns lists three id columns.
		 */
		public static final String NEWSARTICLE_VIEW_NAME = "news_articles";
		public static final String SPORTARTICLE_VIEW_NAME = "sport_articles";
		public static final String PARTICIPANTARTICLE_VIEW_NAME = "participant_articles";

		/**
		 * This Columns class does not implement BaseColumns, so ArticleDb.Columns._ID does not
		 * exist.
		 */
		public static final class Columns {
			public static final String NEWS_ID = "news_id";
			public static final String SPORT_ID = "sport_id";
			public static final String PARTICIPANT_ID = "participant_id";
		}
	}

	/** Columns of every cross table below. */
	public static class CrossColumns {
		/**
		 * CrossColumns is not final, so each cross table's Columns can extend it. Because static
		 * fields are inherited, a name such as NewsXVideoDb.Columns.PARENT_ID resolves to
		 * "parent_id".
		 */
		public static final String PARENT_ID = "parent_id";
		public static final String CHILD_ID = "child_id";
	}

	/**
	 * NewsXNewsDb names news on both sides. Only parent_id and child_id tell its two sides apart.
	 */
	public static final class NewsXNewsDb {
		public static final String TABLE_NAME = "news_x_news";

		/**
		 * Like every cross table's Columns, this class is empty and adds nothing beyond the two
		 * inherited names.
		 */
		public static final class Columns extends CrossColumns {
		}
	}

	public static final class NewsXGalleryDb {
		public static final String TABLE_NAME = "news_x_gallery";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class NewsXVideoDb {
		public static final String TABLE_NAME = "news_x_video";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class NewsXParticipantDb {
		public static final String TABLE_NAME = "news_x_participant";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class NewsXSportDb {
		public static final String TABLE_NAME = "news_x_sport";

		public static final class Columns extends CrossColumns {
		}
	}

	/**
	 * Like the other cross tables, this one adds only its own TABLE_NAME and reuses CrossColumns.
	 */
	public static final class GalleryXParticipantDb {
		public static final String TABLE_NAME = "gallery_x_participant";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class GalleryXSportDb {
		public static final String TABLE_NAME = "gallery_x_sport";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class VideoXParticipantDb {
		public static final String TABLE_NAME = "video_x_participant";

		public static final class Columns extends CrossColumns {
		}
	}

	public static final class VideoXSportDb {
		public static final String TABLE_NAME = "video_x_sport";

		public static final class Columns extends CrossColumns {
		}
	}
}
