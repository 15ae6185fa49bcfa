// Stand-in for a crash-reporting library's report filter: the event store only keeps it.
package filters;

public final class ReportFilter {
}
