package app.mv

import android.content.Context
import android.content.Intent
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity

class BrileDexIntentFactory : IntentFactory {

    fun createIntent(context: Context, params: EditParams): Intent {
        val intent = Intent(context, BrileDexV2Activity::class.java)
        // Same key BrileDexFragment reads its EditParams from, so keep the two in step.
        intent.putExtra("key_edit_params", params)
        return intent
    }
}
