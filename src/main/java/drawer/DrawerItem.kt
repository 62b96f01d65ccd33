package drawer

/** One game category of the main screen's drawer. */
class DrawerItem {
    var type: String? = null
    var typeName: String? = null
    var imageSrc: String? = null
    var iconSrc: String? = null
    var url: String? = null
}
