// Stand-in for Minecraft's WrittenBookContentComponent (class_9302): title, author, generation and pages of a written book.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> title, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {}
