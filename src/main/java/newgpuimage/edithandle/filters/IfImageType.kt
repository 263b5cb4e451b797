/*
 * Gives each built-in look its command fragment; FilterInfoData turns every constant into a look
 * entry.
 */
package newgpuimage.edithandle.filters

/**
 * Built-in looks; filterConfig is the command stage placed before its intensity.
 */
enum class IfImageType(val filterConfig: String) {
    IFInkwellFilter(" @ifimage inkwell"),
    IFHudsonFilter(" @ifimage hudson"),
    IFNashvilleFilter(" @ifimage nashville"),
    IFSierraFilter(" @ifimage sierra"),
    IFWaldenFilter(" @ifimage walden")
}
