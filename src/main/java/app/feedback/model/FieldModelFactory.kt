/*
 * Builds one form field model from a field's JSON object by comparing its "type" string with the
 * c_2 constants. Mood fields become StarModel when "mode" equals the star type, and MoodModel
 * otherwise. NPS and rating both build SliderModel, differing only in the boolean flag. Text and
 * text area share TextBoxModel with the object's single mask. An unknown type throws
 * JSONException, and so does a missing "type" key, through getString.
 */
package app.feedback.model

import com.lorrovia.sdk.ubform.sdk.field.model.ButtonModel
import com.lorrovia.sdk.ubform.sdk.field.model.CheckboxModel
import com.lorrovia.sdk.ubform.sdk.field.model.EmailModel
import com.lorrovia.sdk.ubform.sdk.field.model.HeaderModel
import com.lorrovia.sdk.ubform.sdk.field.model.MoodModel
import com.lorrovia.sdk.ubform.sdk.field.model.ParagraphModel
import com.lorrovia.sdk.ubform.sdk.field.model.PickerModel
import com.lorrovia.sdk.ubform.sdk.field.model.RadioModel
import com.lorrovia.sdk.ubform.sdk.field.model.ScreenshotModel
import com.lorrovia.sdk.ubform.sdk.field.model.SliderModel
import com.lorrovia.sdk.ubform.sdk.field.model.StarModel
import com.lorrovia.sdk.ubform.sdk.field.model.TextBoxModel
import com.lorrovia.sdk.ubform.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ubform.sdk.field.model.common.MaskModel
import com.lorrovia.sdk.ubform.sdk.field.view.common.c_2
import org.json.JSONException
import org.json.JSONObject

object FieldModelFactory {
    /**
     * One MaskModel, created with the object, is passed to every TextBoxModel this factory builds.
     */
    private var mask = MaskModel()

    @JvmStatic
    @Throws(JSONException::class)
    fun createFieldModel(fieldJson: JSONObject): FieldModel<*> {
        val type = fieldJson.getString("type")
        return when {
            type == c_2.CHECKBOX.type -> CheckboxModel(fieldJson)
            type == c_2.CHOICE.type -> PickerModel(fieldJson)
            type == c_2.EMAIL.type -> EmailModel(fieldJson)
            type == c_2.HEADER.type -> HeaderModel(fieldJson)
            type == c_2.MOOD.type -> {
                // The has check keeps getString from throwing when "mode" is absent. A missing
                // mode or any other value yields MoodModel.
                if (fieldJson.has("mode") && c_2.STAR.type == fieldJson.getString("mode")) StarModel(
                    fieldJson
                )
                else MoodModel(
                    fieldJson
                )
            }
            // Paragraph and paragraph-with-title share ParagraphModel; any difference between them
            // is left to that model.
            type == c_2.PARAGRAPH.type || type == c_2.PARAGRAPH_WITH_TITLE.type -> ParagraphModel(fieldJson)
            type == c_2.RADIO.type -> RadioModel(fieldJson)
            type == c_2.NPS.type -> SliderModel(fieldJson, true)
            type == c_2.RATING.type -> SliderModel(fieldJson, false)
            type == c_2.TEXT.type || type == c_2.TEXT_AREA.type -> TextBoxModel(fieldJson, mask)
            type == c_2.SCREENSHOT.type -> ScreenshotModel(fieldJson)
            type == c_2.CONTINUE.type -> ButtonModel(fieldJson)
            else -> throw JSONException("Unknown field type: " + fieldJson.getString("type"))
        }
    }
}
