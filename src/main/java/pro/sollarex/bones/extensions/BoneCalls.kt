@file:JvmName("BoneCalls")

package pro.sollarex.bones.extensions

import pro.sollarex.bones.Bone

/** The same as `bone.present(destination)`, for callers outside a bone. */
fun present(bone: Bone, destination: Bone) = bone.present(destination)

/** The same as `bone.goBack()`, for callers outside a bone. */
fun goBack(bone: Bone) = bone.goBack()
