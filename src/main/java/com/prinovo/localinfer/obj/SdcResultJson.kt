/*
 * Gathers check values in mutable fields and writes them under fixed keys into one JSONObject when
 * toJson is called. The setters can be called at any time before toJson, which reads the fields at
 * call time.
 */
package com.prinovo.localinfer.obj

import android.graphics.RectF
import com.prinovo.smartDocument.ImageCutOptions
import org.json.JSONArray
import org.json.JSONObject

class SdcResultJson {
    private  val sdcResultJson = JSONObject()
    private val documentLocation = JSONArray()

    var idRotationValue = 0
    var imageQualityValue  = 0
    /**
     * Holds the cut state string rather than the enum, and starts as IMAGE_CUT_OK's state until
     * setIncompleteIdState replaces it.
     */
    private var incompleteIdValue: String = ImageCutOptions.IMAGE_CUT_OK.cutState
    var blurValue = 1
    var idTooCloseValue = 0


    var devCropDuration = -1
    var devQualityDuration = -1

    fun setIncompleteIdState(incompleteIdState: ImageCutOptions){
        incompleteIdValue = incompleteIdState.cutState
    }

    /**
     * Appends left, top, right and bottom, each truncated to an int; for example, RectF(10.7, 5.2,
     * 90.9, 40.0) adds 10, 5, 90, 40. A null rect adds nothing, and every call appends four more
     * entries to the same array.
     */
    fun setObjectLocation(objectLocationF: RectF?) {
        objectLocationF?.let { documentLocation.put(it.left.toInt())
            objectLocationF.let { documentLocation.put(it.top.toInt())
                objectLocationF.let { documentLocation.put(it.right.toInt())
                    objectLocationF.let { documentLocation.put(it.bottom.toInt()) }

                }
            }
        }
    }

    /**
     * Writes into the same JSONObject each time, so repeated calls overwrite its keys and return
     * one shared instance.
     */
    fun toJson(): JSONObject {

        sdcResultJson.put(ID_STATUS, imageQualityValue)
        sdcResultJson.put(INCOMPLETE_ID,incompleteIdValue)
        sdcResultJson.put(OBJECT_LOCATION, documentLocation)
        sdcResultJson.put(ID_ROTATION, idRotationValue)
        sdcResultJson.put(BLUR_STATUS, blurValue)
        sdcResultJson.put(CLOSE_STATUS, idTooCloseValue)
        sdcResultJson.put(BACKEND_VERSION, null )


        return sdcResultJson
    }

    companion object {

        const val INCOMPLETE_ID = "incompleteID"
        const val OBJECT_LOCATION = "objectLocation"
        const val ID_ROTATION = "idRotation"
        const val BLUR_STATUS = "blurStatus"
        const val CLOSE_STATUS = "closeStatus"
        const val ID_STATUS = "idStatus"
        const val BACKEND_VERSION = "BackendVersion"

    }

}
