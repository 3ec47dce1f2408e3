/*
 * Links each bundled drawable to a remote PNG URL and exports a chosen drawable as a PNG file in
 * the app cache. icons is a fixed list of Tag pairs: cacheIcon matches a resource id against each
 * entry's index and parses the entry's name as the URL. cacheIcon then writes the drawable's
 * bitmap to a new temp file. It returns a UrlResource built from a prefixed resource entry name,
 * the parsed URL and that file. The URL is only parsed and never fetched here.
 */
package app.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.priteria.multitimer.R
import java.io.File
import java.net.URL

abstract class IconCache {
    companion object {
        /**
         * cacheIcon matches an entry's index against a drawable id and parses its name as a URL. A
         * new icon therefore needs a bitmap drawable id and a well-formed URL string, or cacheIcon
         * fails for that icon.
         */
        val icons = app.job.z_2.e0(
            arrayOf(
                Tag("https://img.icons8.com/material/128/ambulance.png", R.drawable.icons8_ambulance),
                Tag("https://img.icons8.com/material/128/bar.png", R.drawable.icons8_bar),
                Tag("https://img.icons8.com/material/128/beach.png", R.drawable.icons8_beach),
                Tag(
                    "https://img.icons8.com/material/128/birthday-cake.png",
                    R.drawable.icons8_birthday_cake
                ),
                Tag(
                    "https://img.icons8.com/material/128/butterfly.png",
                    R.drawable.icons8_butterfly
                ),
                Tag(
                    "https://img.icons8.com/material/128/planner--v1.png",
                    R.drawable.icons8_calendar
                ),
                Tag("https://img.icons8.com/material/128/cards.png", R.drawable.icons8_cards),
                Tag("https://img.icons8.com/material/128/chip.png", R.drawable.icons8_chip),
                Tag(
                    "https://img.icons8.com/material/128/clown-fish.png",
                    R.drawable.icons8_clown_fish
                ),
                Tag(
                    "https://img.icons8.com/material/128/happy--v1.png",
                    R.drawable.icons8_comedy
                ),
                Tag(
                    "https://img.icons8.com/material/128/controller.png",
                    R.drawable.icons8_controller
                ),
                Tag(
                    "https://img.icons8.com/material/128/cooking-pot.png",
                    R.drawable.icons8_cooking_pot
                ),
                Tag(
                    "https://img.icons8.com/material/128/crystal-ball.png",
                    R.drawable.icons8_crystal_ball
                ),
                Tag(
                    "https://img.icons8.com/material/128/dashboard.png",
                    R.drawable.icons8_dashboard
                ),
                Tag("https://img.icons8.com/material/128/dog.png", R.drawable.icons8_dog),
                Tag("https://img.icons8.com/material/128/dumbbell.png", R.drawable.icons8_dumbbell),
                Tag("https://img.icons8.com/material/128/eggs.png", R.drawable.icons8_eggs),
                Tag("https://img.icons8.com/material/128/exercise.png", R.drawable.icons8_exercise),
                Tag(
                    "https://img.icons8.com/material/128/globe--v2.png",
                    R.drawable.icons8_globe_earth
                ),
                Tag(
                    "https://img.icons8.com/material/128/home-page.png",
                    R.drawable.icons8_home_83761
                ),
                Tag("https://img.icons8.com/material/128/king.png", R.drawable.icons8_king),
                Tag(
                    "https://img.icons8.com/material/128/language.png",
                    R.drawable.icons8_language
                ),
                Tag("https://img.icons8.com/material/128/laptop.png", R.drawable.icons8_laptop),
                Tag(
                    "https://img.icons8.com/material/128/meditation-guru.png",
                    R.drawable.icons8_meditation_guru
                ),
                Tag("https://img.icons8.com/material/128/micro.png", R.drawable.icons8_micro),
                Tag("https://img.icons8.com/material/128/musical.png", R.drawable.icons8_musical),
                Tag("https://img.icons8.com/material/128/novel.png", R.drawable.icons8_novel),
                Tag(
                    "https://img.icons8.com/material/128/people-in-car-side-view.png",
                    R.drawable.icons8_people_in_car_side_view
                ),
                Tag(
                    "https://img.icons8.com/material/128/phone--v1.png",
                    R.drawable.icons8_phone_office
                ),
                Tag(
                    "https://img.icons8.com/material/128/private-emoticon--v1.png",
                    R.drawable.icons8_private_emoticon_94827
                ),
                Tag(
                    "https://img.icons8.com/material/128/cycling-road.png",
                    R.drawable.icons8_regular_biking
                ),
                Tag(
                    "https://img.icons8.com/material/128/retro-alarm-clock.png",
                    R.drawable.icons8_retro_alarm_clock
                ),
                Tag("https://img.icons8.com/material/128/shipped.png", R.drawable.icons8_shipped),
                Tag("https://img.icons8.com/material/128/spade.png", R.drawable.icons8_spade),
                Tag("https://img.icons8.com/material/128/sprout.png", R.drawable.icons8_sprout),
                Tag("https://img.icons8.com/material/128/star--v1.png", R.drawable.icons8_star_84925),
                Tag("https://img.icons8.com/material/128/summer.png", R.drawable.icons8_summer),
                Tag("https://img.icons8.com/material/128/tea-cup.png", R.drawable.icons8_tea_cup),
                Tag("https://img.icons8.com/material/128/time.png", R.drawable.icons8_time),
                Tag(
                    "https://img.icons8.com/material/128/tooth-cracked.png",
                    R.drawable.icons8_tooth_cracked
                ),
                Tag(
                    "https://img.icons8.com/material/128/washing-machine.png",
                    R.drawable.icons8_washing_machine
                )
            )
        )

        /**
         * resourceId must be the index of some entry in icons, or the !! throws. Each call writes
         * a fresh temp file and never reuses one from an earlier call, so files pile up in the
         * cache directory until something removes them.
         */
        fun cacheIcon(context: Context, resourceId: Int): UrlResource {
            // Writes the icon's bitmap as PNG into a temporary file in the cache directory.

            val icon = icons.find { it.index == resourceId }!!
            // This gives the bare entry name without package or type, for example "icons8_dog" for
            // R.drawable.icons8_dog. It throws Resources.NotFoundException if the id is unknown.
            val name = context.resources.getResourceEntryName(resourceId)

            // The URL constructor only parses the string and throws MalformedURLException on bad
            // syntax. No network access happens here.
            val url = URL(icon.name)

            // icon.index equals resourceId at this point, because find matched on it.
            val image = ContextCompat.getDrawable(context, icon.index)

            // Only bitmap-backed drawables work here. A vector drawable or a null result makes
            // this cast throw.
            val bitmap = (image as BitmapDrawable).bitmap

            // createTempFile adds a unique middle part between the "image" prefix and the ".png"
            // suffix, so repeated calls never collide. It creates the file empty.
            val file =
                File.createTempFile("image", ".png", context.cacheDir)

            file.parentFile?.mkdirs()
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // 100 has no effect on the output.
            file.outputStream()
                .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            // The id is the fixed prefix plus the entry name, for example "bq7r:icons8_dog" for
            // the dog drawable.
            return UrlResource("bq7r:$name", url, file)
        }
    }
}
