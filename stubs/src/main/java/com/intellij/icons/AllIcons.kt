// Stand-in for the host IDE's API (the IDE is not rebuilt): the host's icons, here blank 16x16 images.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

/**
 * Each nested object builds its icons when it is first used, and every field holds its own
 * transparent image, unlike the host's icons, which show a picture.
 */
object AllIcons {
  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Modules {
    @JvmField val ResourcesRoot: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Actions {
    @JvmField val Preview: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    @JvmField val Back: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object General {
    @JvmField val BalloonError: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    @JvmField val InspectionsOK: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    @JvmField val InlineRefresh: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    @JvmField val ArrowDown: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }
}
